/*
 * Shows a list of counties in a RecyclerView and lets the user pick exactly one. The list arrives
 * through newInstance as a fragment argument. A tap clears every other flag, stores the id in the
 * shared ChooseHomeTownAct.countyId, posts a level-3 RegionSelectedEvent with the County and
 * closes the screen. On the next creation, onViewCreated reads that same countyId back and marks
 * the matching row. The row's checked state and check icon both come from the County's mSelected
 * flag.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ProvinceBean.City.County
import com.tellerex.wisdom.mvp.ui.area.ChooseHomeTownAct
import kotlinx.android.synthetic.main.fragment_region.*
import java.util.ArrayList

/**
 * 类说明：三级地址选择器Fragment
 */
class CountyFragment : Fragment() {
    companion object {
        /**
         * The list travels as a Serializable argument under "list", the key onViewCreated reads
         * back.
         */
        fun newInstance(list: ArrayList<County>): Fragment {
            val fragment = CountyFragment()
            val bundle = Bundle()
            bundle.putSerializable("list", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view is inflated without attaching it to container, which the fragment manager adds
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Throws if the fragment was created without newInstance, because arguments would be null.
        val list: MutableList<County> = arguments!!["list"] as MutableList<County>
        // The adapter keeps the argument list as its data, so setting mSelected on adapter.data
        // changes the County objects that came in the bundle.
        val adapter = CountyAdapter(R.layout.item_logistics_list, list)
        mRecyclerView.adapter = adapter
        // Compares by id so that exactly the tapped county is selected. The choice is stored in
        // ChooseHomeTownAct.countyId and posted as level 3 before the screen closes.
        adapter.setOnItemClickListener { _, _, position ->
            for (item in adapter.data) {
                item.mSelected = item.id == adapter.data[position].id
            }
            ChooseHomeTownAct.countyId = adapter.data[position].id
            // The redraw runs before the event and close, so the new check mark is drawn while the
            // screen is still shown.
            adapter.notifyDataSetChanged()
            AppEventBus.getDefault().post(RegionSelectedEvent(3, adapter.data[position]))//级别 3区县
            // activity!! throws if the fragment is no longer attached when the tap is handled.
            activity!!.onBackPressed()//关闭当前
        }

        // Restores an earlier choice by marking every item whose id matches the stored countyId.
        // Other items keep their flags.
        if (!TextUtils.isEmpty(ChooseHomeTownAct.countyId)) {
            for (item in adapter.data) {
                if (item.id == ChooseHomeTownAct.countyId) {
                    item.mSelected = true
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds one County per row using item_logistics_list, with the name and check state both on
     * the mTvName CheckedTextView.
     */
    private class CountyAdapter(layoutResId: Int, data: MutableList<County>) : BaseQuickAdapter<County, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: County) {
            // setText returns the holder, so setChecked applies to the same view in one chain.
            helper.setText(R.id.mTvName, item.areaname).setChecked(R.id.mTvName, item.mSelected)
            // The right-hand check icon is shown only when selected. Passing 0 removes the
            // drawable.
            helper.itemView.findViewById<CheckedTextView>(R.id.mTvName)!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.mSelected) R.mipmap.icon_check_right else 0, 0)
        }
    }
}

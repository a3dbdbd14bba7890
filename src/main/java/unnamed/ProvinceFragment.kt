/*
 * Lists the provinces passed in its arguments and lets the user pick one. The pick is kept in the
 * static ChooseHomeTownAct.provinceId and announced with ProvinceSelectedEvent. When the view is
 * created again, that id restores the mark. ProvinceAdapter draws each name with its checked
 * state, plus a check icon at the end for the selected one.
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
import com.tellerex.wisdom.bean.ProvinceBean
import com.tellerex.wisdom.mvp.ui.area.ChooseHomeTownAct
import kotlinx.android.synthetic.main.fragment_region.*

class ProvinceFragment : Fragment() {

    companion object {
        /**
         * The list travels in the fragment arguments as Serializable, so it is still there when
         * the fragment is recreated.
         */
        fun newInstance(list: ArrayList<ProvinceBean>): Fragment = ProvinceFragment().apply {
            // Example: newInstance(list) stores the list under "list", the key that onViewCreated
            // reads back.
            arguments = Bundle()
                .apply {
                    putSerializable("list", list)
                }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_region, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Only newInstance puts "list" in the arguments. Without it, the non-null assertion
        // throws.
        val list = arguments!!.get("list") as MutableList<ProvinceBean>
        val adapter = ProvinceAdapter(R.layout.item_logistics_list, list)
        mRecyclerView.adapter = adapter
        // A click selects every item whose id equals the clicked one and clears all others. It
        // then stores the id in ChooseHomeTownAct, redraws, and posts ProvinceSelectedEvent(1, item).
        adapter.setOnItemClickListener { _, _, position ->
            for (item in adapter.data){
                item.mSelected = item.id == adapter.data[position].id
            }
            // Being static, the id outlives this fragment and is read by every ProvinceFragment
            // created later.
            ChooseHomeTownAct.provinceId = adapter.data[position].id
            adapter.notifyDataSetChanged()
            AppEventBus.getDefault().post(ProvinceSelectedEvent(1, adapter.data[position]))
        }
        // On view creation, the selection is restored from the stored province id. Flags already
        // true are not cleared here.
        if (!TextUtils.isEmpty(ChooseHomeTownAct.provinceId)){
            for (item in adapter.data){
                if (item.id == ChooseHomeTownAct.provinceId){
                    item.mSelected = true
                }
            }
            // Example: with ids A, B and C and a stored provinceId of B, B is marked selected and
            // the list redraws; with no stored id, nothing is marked and no redraw happens.
            adapter.notifyDataSetChanged()
        }

    }


    inner class ProvinceAdapter(layoutId: Int, list: MutableList<ProvinceBean>) :
        BaseQuickAdapter<ProvinceBean, BaseViewHolder>(layoutId, list) {

        override fun convert(helper: BaseViewHolder, item: ProvinceBean?) {
            // Resource 0 clears the end drawable, so a recycled row that was selected loses its
            // check icon. The name, checked state and icon are all bound again on every bind.
            helper.setText(R.id.mTvName, item!!.areaname)
                .setChecked(R.id.mTvName, item.mSelected)
            // The check icon sits at the end of the text and is drawn only for selected items.
            helper.itemView.findViewById<CheckedTextView>(R.id.mTvName)!!
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.mSelected) R.mipmap.icon_check_right else 0, 0)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

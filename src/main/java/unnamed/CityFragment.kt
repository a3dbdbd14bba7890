/*
 * Shows a list of cities handed in through the fragment arguments and lets the user pick exactly
 * one. The fragment must be created with newInstance, because onViewCreated reads the list back
 * from the bundle. A tap marks the chosen city, stores its id in ChooseHomeTownAct.cityId and
 * posts a SelectCityEvent. When the view is built again, that stored id marks the same city.
 * CityAdapter draws each row's name, checked state and check icon from the city's mSelected flag.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ProvinceBean
import com.tellerex.wisdom.mvp.ui.area.ChooseHomeTownAct
import kotlinx.android.synthetic.main.fragment_region.*
import kotlinx.android.synthetic.main.item_logistics_list.view.*
import java.util.ArrayList

class CityFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mRecyclerView comes from the synthetic import of fragment_region, so it can be used only
        // after onCreateView has inflated that layout.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The list must be passed via newInstance. Missing arguments throw, and the cast is
        // unchecked.
        val list = arguments!!.get("list") as MutableList<ProvinceBean.City>
        // Each row uses item_logistics_list, whose mTvName view CityAdapter fills.
        val adapter = CityAdapter(R.layout.item_logistics_list, list)
        mRecyclerView.adapter = adapter
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                for (item in adapter.data) {
                    // Single selection: only the tapped city's id stays selected.
                    item.mSelected = item.id == adapter.data[position].id
                }
                // Stored so that a recreated fragment can restore the mark below.
                ChooseHomeTownAct.cityId = adapter.data[position].id
                // Any row's flag may have changed, so the whole list is redrawn rather than one
                // item.
                adapter.notifyDataSetChanged()
                // The 2 passed with the chosen city is forwarded unchanged to whatever listens for
                // SelectCityEvent.
                AppEventBus.getDefault().post(SelectCityEvent(2, adapter.data[position]))
            }
        // mark the previously chosen city as selected
        if (!TextUtils.isEmpty(ChooseHomeTownAct.cityId)) {
            // Only the matching id is set here. Other items keep their current flag.
            for (item in adapter.data) {
                if (item.id == ChooseHomeTownAct.cityId) {
                    item.mSelected = true
                }
            }
            // Runs only when a city id is stored, so a first visit draws the list without any
            // mark.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A row's look depends only on the City passed in, so redrawing after a flag change is enough
     * to move the check icon.
     */
    inner class CityAdapter(layoutResId: Int, data: MutableList<ProvinceBean.City>) :
        BaseQuickAdapter<ProvinceBean.City, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: ProvinceBean.City?) {
            // item is assumed non-null, and !! throws otherwise.
            helper.setText(R.id.mTvName, item!!.areaname)
                .setChecked(R.id.mTvName, item.mSelected)
            // The check icon is drawn on the right only when selected. 0 removes any drawable.
            helper.itemView.mTvName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (item.mSelected) R.mipmap.icon_check_right else 0, 0
            )
        }
    }

    companion object {

        /**
         * The list is stored under the key "list", which onViewCreated reads. An empty list gives
         * a fragment with no rows.
         */
        fun newInstance(list: ArrayList<ProvinceBean.City>): Fragment {
            val fragment = CityFragment()
            val bundle = Bundle()
            // ArrayList is Serializable, which putSerializable requires.
            bundle.putSerializable("list", list)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Fills a list that cannot be refreshed with eleven blank rows and hands them to
 * MessageNotifyAdapter, with dividers inset 10dp from the left.
 */
package unnamed

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellerex.wisdom.R
import com.tellerex.wisdom.mvp.ui.adapter.MessageNotifyAdapter
import kotlinx.android.synthetic.main.fragment_message_interactive.*

/**
 * The "通知" tab of MessageAct: system notices, shown with MessageNotifyAdapter.
 */
class MessageNoticeFragment : BaseToolbarFragment() {

    override fun getLayoutId(): Int {
        // Reuses the interactive tab's layout, which supplies mRefreshLayout and mRecyclerView
        // through the synthetic import.
        return R.layout.fragment_message_interactive
    }

    override fun initView() {
        // Notices are not paged or refreshed.
        mRefreshLayout.isEnabled = false
        mRecyclerView.addItemDecoration(
            LineDividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL,
                R.drawable.custom_line_divider,
                DensityUtils.dp2px(10f)
            )
        )
        // LinearLayoutManager is vertical by default, which matches the VERTICAL divider above.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Placeholder rows, as on the interactive tab: the adapter draws each notice itself.
        val mList = ArrayList<String>()
        // 0..10 is inclusive, so the list holds 11 empty strings.
        for (i in 0..10) {
            mList.add("")
        }
        mRecyclerView.adapter = MessageNotifyAdapter(R.layout.item_message_notify_list, mList)
    }
}

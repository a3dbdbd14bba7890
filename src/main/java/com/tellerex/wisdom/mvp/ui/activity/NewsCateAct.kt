/*
 * Shows the user's news categories in one four-column grid and a system list in another, and lets
 * the user reorder, add and remove their own categories. initView builds both grids and asks
 * NewsCatePresenter to load; setList and setRecommandList, this activity's NewsCategoryView
 * callbacks, then fill the adapters. initListener wires the edit toggle, item clicks and a
 * vertical swipe gesture that closes the screen, while DragCallback reorders the user's list in
 * place. Adding, deleting and leaving edit mode send the full ordered id list to updateCategories
 * as one comma-joined string; a drag only changes the adapter data, which goes out on the next
 * such call.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.billy.android.swipe.SmartSwipe
import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer
import com.billy.android.swipe.listener.SwipeListener
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.NewsCateBean
import com.tellerex.wisdom.mvp.ui.adapter.MyNewsCateAdapter
import com.tellerex.wisdom.mvp.ui.adapter.SysNewsCateAdapter
import java.util.Collections
import kotlinx.android.synthetic.main.activity_news_cate.*
import unnamed.CategoryTabEvent
import unnamed.DelayedTaskManager
import unnamed.DensityUtils
import unnamed.AppEventBus
import unnamed.NewsCatePresenter
import unnamed.NewsCategoryView
import unnamed.RecyclerItemClickListener
import unnamed.SpaceItemDecoration
import java.util.concurrent.TimeUnit

class NewsCateAct : BaseMvpActivity<NewsCatePresenter>(), NewsCategoryView {

    override
    /**
     * Orientation is locked to portrait on every SDK level except O. setContentView must run
     * before initView because the synthetic view references need the inflated layout, and initView
     * must run before initListener because it assigns both lateinit adapters that initListener
     * uses.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        setContentView(R.layout.activity_news_cate)
        initView()
        initListener()
    }

    override fun createPresenter(): NewsCatePresenter {
        return NewsCatePresenter()
    }

    /**
     * Created only in setList when the user list is non-empty, so it stays null for an empty list.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private lateinit var mMyNewsCateAdapter: MyNewsCateAdapter

    private lateinit var mSysNewsCateAdapter: SysNewsCateAdapter

    /**
     * Registers every handler on the views and adapters; both adapters must already exist.
     */
    private fun initListener() {
        mIbBack.setOnClickListener {
            onBackPressed()
        }
        // Wrapping the activity lets a vertical drag of the whole screen close it; the relative
        // move factor of 2f is passed straight to ActivitySlidingBackConsumer.
        val consumer: ActivitySlidingBackConsumer = SmartSwipe.wrap(this)
            .addConsumer(ActivitySlidingBackConsumer())
        consumer.enableVertical()
        consumer.setRelativeMoveFactor(2f)
        consumer.addListener(object : SwipeListener {
            override fun consumerWillDismiss(
                wrapper: SmartSwipeWrapper,
                consumer: SwipeConsumer,
                direction: Int
            ) {
                // Routes the swipe close through onBackPressed so it gets the same exit animation
                // as the back button.
                onBackPressed()
            }

            // The remaining listener methods are empty because only the dismiss event is acted on.
            override fun onSwipeProcess(
                wrapper: SmartSwipeWrapper,
                consumer: SwipeConsumer,
                direction: Int,
                settling: Boolean,
                progress: Float
            ) {
            }

            override fun onSwipeStateChanged(
                wrapper: SmartSwipeWrapper,
                consumer: SwipeConsumer,
                state: Int,
                direction: Int,
                progress: Float
            ) {
            }

            override fun onConsumerAttachedToWrapper(wrapper: SmartSwipeWrapper, consumer: SwipeConsumer) {
            }

            override fun onSwipeStart(wrapper: SmartSwipeWrapper, consumer: SwipeConsumer, direction: Int) {
            }

            override fun onSwipeOpened(wrapper: SmartSwipeWrapper, consumer: SwipeConsumer, direction: Int) {
            }

            override fun onSwipeRelease(
                wrapper: SmartSwipeWrapper,
                consumer: SwipeConsumer,
                direction: Int,
                progress: Float,
                xVelocity: Float,
                yVelocity: Float
            ) {
            }

            override fun onConsumerDetachedFromWrapper(wrapper: SmartSwipeWrapper, consumer: SwipeConsumer) {
            }
        })
        mTvEdt.setOnClickListener {
            // The label text itself holds the edit state: "完成" means editing is on, so a tap turns
            // it off and saves, and any other text turns editing on.
            when (mTvEdt.text.toString()) {
                "完成" -> {
                    mTvEdt.text = "编辑"
                    mMyNewsCateAdapter.editable = false
                    // With no categories nothing is sent, since trimming the trailing comma from
                    // an empty builder would call substring(0, -1).
                    if (mMyNewsCateAdapter.data.isEmpty()) {
                        return@setOnClickListener
                    }
                    val sb = StringBuilder()
                    for (cat in mMyNewsCateAdapter.data) {
                        sb.append(cat.id).append(",")
                    }
                    // For ids 3, 7 and 9 the builder holds "3,7,9," and the substring drops the
                    // last comma to give "3,7,9".
                    mPresenter.updateCategories(
                        sb.substring(
                            0,
                            sb.toString().length - 1
                        )
                    )
                }
                else -> {
                    mTvEdt.text = "完成"
                    mMyNewsCateAdapter.editable = true
                }
            }
        }
        mMyNewsCateAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mTvName -> {
                    // The event is scheduled 300 ms ahead while onBackPressed finishes the
                    // activity at once; position is read when the task runs, not when the tap
                    // happens.
                    DelayedTaskManager.getInstance().schedule(300, TimeUnit.MILLISECONDS, object : DelayedTaskManager.TaskCallback {
                        override fun run() {
                            AppEventBus.getDefault().post(CategoryTabEvent(mMyNewsCateAdapter.data[position].name))
                            DelayedTaskManager.getInstance().cancel()
                        }
                    })
                    onBackPressed()
                }
                R.id.mTbDelete -> {
                    // The item is removed before the ids are joined, so the string sent already
                    // leaves out the deleted category.
                    mMyNewsCateAdapter.data.removeAt(position)
                    val sb = StringBuilder()
                    for (cat in mMyNewsCateAdapter.data) {
                        sb.append(cat.id).append(",")
                    }
                    // With the last category deleted the builder is empty and "" is sent.
                    mPresenter.updateCategories(
                        sb.substring(
                            0,
                            maxOf(sb.length - 1, 0)
                        )
                    )
                    mMyNewsCateAdapter.notifyDataSetChanged()
                }
            }
        }
        // A long press on a name turns on edit mode the same way a tap on the label does.
        // Returning false reports the long press as not consumed.
        mMyNewsCateAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mTvName -> {
                    if (!mMyNewsCateAdapter.editable) {
                        mTvEdt.text = "完成"
                        mMyNewsCateAdapter.editable = true
                    }
                }
            }
            false
        }
        mSysNewsCateAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mTvName -> {
                    // The system category becomes a UserCat appended to the end of the user list
                    // and is removed from the system list, so it shows in only one grid.
                    mSysNewsCateAdapter.data[position].let {
                        val userCat = NewsCateBean.UserCat(true, it.id, it.name)
                        mMyNewsCateAdapter.data.add(userCat)
                        mSysNewsCateAdapter.data.removeAt(position)
                        // The list has just had an item added, so this check always passes and the
                        // trailing-comma trim is safe.
                        if (!mMyNewsCateAdapter.data.isEmpty()) {
                            val sb = StringBuilder()
                            for (cat in mMyNewsCateAdapter.data) {
                                sb.append(cat.id).append(",")
                            }
                            mPresenter.updateCategories(
                                sb.substring(
                                    0,
                                    sb.toString().length - 1
                                )
                            )
                        }
                        mSysNewsCateAdapter.notifyDataSetChanged()
                        mMyNewsCateAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun initView() {
        // The cast assumes the root layout sits in a LinearLayout; the top margin of one status
        // bar height keeps content below it.
        val lp = mRootLayout.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = DensityUtils.getStatusBarHeight()
        mMyCateList.layoutManager = GridLayoutManager(this, 4)
        mMyCateList.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(5f), 4, true))
        mRecommendCateList.layoutManager = GridLayoutManager(this, 4)
        mRecommendCateList.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    5f
                ), 4, true
            )
        )
        // The index extra comes from start and defaults to 0; it is handed unchanged to
        // MyNewsCateAdapter.
        val index : Int = intent.getIntExtra("index", 0)
        mMyNewsCateAdapter = MyNewsCateAdapter(R.layout.item_my_news_cate_list, mutableListOf(), index)
        mMyCateList.adapter = mMyNewsCateAdapter
        mSysNewsCateAdapter = SysNewsCateAdapter(R.layout.item_sys_news_cate, mutableListOf())
        mRecommendCateList.adapter = mSysNewsCateAdapter
        // Both adapters start with empty lists and are filled only when the presenter calls back.
        mPresenter.loadCateList(0)
    }

    override
    fun onBackPressed() {
        // overridePendingTransition must follow finish so the exit uses the bottom slide-out
        // animation with no enter animation.
        finish()
        overridePendingTransition(0, R.anim.activity_translate_bottom_out)
    }

    override fun setList(bean: NewsCateBean) {
        // Replaces both lists at once with the server data.
        mMyNewsCateAdapter.setNewData(bean.user_cat_list)
        mSysNewsCateAdapter.setNewData(bean.sys_cat_list)
        if (!bean.user_cat_list.isEmpty()) {
            // Drags start only from onItemLongPress, because DragCallback turns off the built-in
            // long-press drag.
            itemTouchHelper = ItemTouchHelper(DragCallback())
            itemTouchHelper!!.attachToRecyclerView(mMyCateList)
            mMyCateList.addOnItemTouchListener(object : RecyclerItemClickListener(mMyCateList) {
                override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {

                }

                override fun onItemLongPress(vh: RecyclerView.ViewHolder) {
                    itemTouchHelper!!.startDrag(vh)
                }
            })
        }
    }

    /**
     * Replaces only the system list and leaves the user's categories as they are.
     */
    override fun setRecommandList(list: List<NewsCateBean.SysCat>) {
        mSysNewsCateAdapter.setNewData(list)
    }

    /**
     * Handles drag reordering inside the user grid. Swipe to dismiss is never enabled.
     */
    internal inner class DragCallback : ItemTouchHelper.Callback() {

        // Flags keep their last values when the layout manager is not a grid
        var dragFlags = 0
        var swipeFlags = 0

        override fun isLongPressDragEnabled(): Boolean {
            return false // 长按拖动
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            if (recyclerView.layoutManager is GridLayoutManager) {
                // All four directions are allowed because a grid item can move to neighbours on
                // any side.
                dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                swipeFlags = 0
            }
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            srcViewHolder: RecyclerView.ViewHolder,
            targetViewHolder: RecyclerView.ViewHolder
        ): Boolean {
            val from = srcViewHolder.adapterPosition
            val to = targetViewHolder.adapterPosition
            // Nothing is ever dragged out of or dropped into positions 0, 1 or 2, so the first three
            // categories keep their places. Returning false leaves the list untouched.
            if (from < 3 || to < 3) {
                return false
            }
            // The adapter is told of the move first, then the backing list is changed to match
            // with adjacent swaps. Moving from 3 to 6 swaps (3,4), (4,5) and (5,6), so the item at
            // 3 lands at 6 and the ones between shift back by one. Moving from 6 to 4 swaps (6,5)
            // and (5,4).
            mMyNewsCateAdapter.notifyItemMoved(from, to)
            val list = mMyNewsCateAdapter.data
            if (from < to) {
                for (i in from until to) {
                    Collections.swap(list, i, i + 1)
                }
            } else {
                for (i in from downTo to + 1) {
                    Collections.swap(list, i, i - 1)
                }
            }

            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // A full rebind after the drop refreshes every item, since each holder's position may
            // have changed during the move.
            mMyNewsCateAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Puts the index extra that initView reads back with a default of 0.
         */
        fun start(context: Context, index : Int) {
            val intent = Intent(context, NewsCateAct::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}

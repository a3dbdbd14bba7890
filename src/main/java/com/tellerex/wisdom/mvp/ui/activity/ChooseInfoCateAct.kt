/*
 * Lets the user pick leaf categories from a tree and submit them for the item named by the "code"
 * extra. The presenter fills the upper tree through setData. Tapping a leaf toggles it and mirrors
 * it into the horizontal list below, and deleting from that list clears the matching tree node;
 * both sides are matched by category code. The lower list drives the toolbar's right button and is
 * what gets submitted, as one comma-joined code string, through the presenter, which reports back
 * through showLoading, showResult and commitSuccess.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.InfoCateTree
import com.tellerex.wisdom.mvp.ui.adapter.CateSelectedAdapter
import kotlinx.android.synthetic.main.activity_choose_info_cate.*
import unnamed.ChooseInfoCatePresenter
import unnamed.ChooseInfoCateView
import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.TreeAdapter
import unnamed.TreeNode
import unnamed.ActivityNavigator
import unnamed.AppEventBus
import unnamed.CloseEvent
import unnamed.DialogDismissCallback

class ChooseInfoCateAct : BaseMvpActivity<ChooseInfoCatePresenter>(), ChooseInfoCateView {

    companion object {
        /**
         * The "code" extra is required: the submit handler reads it with !!, so opening this
         * screen without it makes submission throw a NullPointerException.
         */
        fun start(context: Context, code: String) {
            val starter = Intent(context, ChooseInfoCateAct::class.java)
            starter.putExtra("code", code)
            context.startActivity(starter)
        }
    }

    private lateinit var treeAdapter: TreeAdapter<String, InfoCateTree>
    private lateinit var cateSelectedAdapter: CateSelectedAdapter

    private var loadingDialog: QMUITipDialog? = null

    override fun createPresenter(): ChooseInfoCatePresenter = ChooseInfoCatePresenter()

    fun initListener() {
        // Codes are joined in list order with a comma only between entries, e.g. A, B, C gives
        // "A,B,C". The button is disabled while the list is empty, so an empty string is not
        // normally sent.
        setRightTextClickListener { // 提交已选分类编码，以逗号分隔
            val tags = StringBuilder()
            for (i in cateSelectedAdapter.getData().indices) {
                tags.append(cateSelectedAdapter.getData()[i].code)
                if (i != cateSelectedAdapter.getData().size - 1) {
                    tags.append(",")
                }
            }
            mPresenter.setInfoCate(intent.getStringExtra("code")!!, tags.toString())
        }
        cateSelectedAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mIvDelete) {
                // The code is read before remove(position), because afterwards that position holds
                // a different item or none.
                val code = cateSelectedAdapter.getData()[position].code
                cateSelectedAdapter.remove(position)
                updateRightButtonState(cateSelectedAdapter.getData().size)
                // Every tree node with the same code is deselected, which keeps the tree's
                // selection in step with the lower list.
                treeAdapter.allNodes.forEach { treeNode ->
                    run {
                        val bean = treeNode.data
                        if (bean.code == code) {
                            treeNode.setSelected(false)
                            treeAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        treeAdapter.setOnTreeNodeClickListener { node, _ ->
            if (node.isLeaf()) {
                node.setSelected(!node.isSelected())
                treeAdapter.notifyDataSetChanged()
                if (node.isSelected()) {
                    addSelectedTree(node.data)
                } else {
                    removeSelectedTree(node.data)
                }
            }
        }
    }

    /**
     * Removes only the first entry whose code matches, then stops. If none matches, the list and
     * the button are left as they were.
     */
    fun removeSelectedTree(tree: InfoCateTree) {
        val count = cateSelectedAdapter.getData().size
        for (i in 0 until count) {
            if (tree.code == cateSelectedAdapter.getData().get(i).code) {
                cateSelectedAdapter.remove(i)
                updateRightButtonState(cateSelectedAdapter.getData().size)
                break
            }
        }
    }

    /**
     * Appends without checking for an existing entry; the tree click handler calls this only when
     * a leaf goes from unselected to selected.
     */
    fun addSelectedTree(tree: InfoCateTree) {
        cateSelectedAdapter.addData(tree)
        updateRightButtonState(cateSelectedAdapter.getData().size)
    }

    fun initView() {
        setTitle("选择发布类型")
        setRightText("下一步")
        setRightTextSize(17f)
        updateRightButtonState(0)
        // 分类树列表
        mTopRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mTopRecyclerView.setHasFixedSize(true)
        // Both adapters are created here, before initListener attaches listeners to them. onCreate
        // keeps that order, since the lateinit fields are unset until this runs.
        treeAdapter = TreeAdapter(
            mTopRecyclerView, this,
            mutableListOf<TreeNode<String, InfoCateTree>>(), 1,
            R.mipmap.arrow_down, R.mipmap.arrow_right
        )
        mTopRecyclerView.setAdapter(treeAdapter)
        // 已选列表
        mBottomRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        cateSelectedAdapter = CateSelectedAdapter(R.layout.item_choose_info_cate_bottom_list, mutableListOf())
        mBottomRecyclerView.setAdapter(cateSelectedAdapter)
        // 加载数据
        mPresenter.loadData()
    }

    /**
     * With one or more categories chosen, the button is enabled and dark; at zero, it is disabled
     * and grey. Every change to the lower list calls this with the list's new size.
     */
    fun updateRightButtonState(size: Int) {
        setRightTextEnabled(size > 0)
        setRightTextColor(if (size > 0) R.color.color_black_33 else R.color.color_black_aa)
    }

    override fun setData(list: MutableList<TreeNode<String, InfoCateTree>>) {
        // Inserts the presenter's nodes at index 0, ahead of any nodes already in the tree.
        treeAdapter.addNodes(0, list)
    }

    override fun commitSuccess() {
        // 发布完成：关闭封面页，进入作品管理
        AppEventBus.getDefault().post(CloseEvent())
        ActivityNavigator.startActivity(PubManageAct::class.java)
        finish()
    }

    override fun showLoading(show: Boolean, message: String) {
        // The dialog is built lazily on the first call and then reused for every later show and
        // hide.
        if (null == loadingDialog) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(message)
            loadingDialog = builder.create()
        }
        if (show) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    override fun showResult(resultCode: Int, message: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(message)
        if (resultCode == 0) {
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
        } else {
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
        }
        val dialog = builder.create()
        dialog.show()
        // Each result gets a new dialog, which the scheduled DialogDismissCallback closes without
        // any user action.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }

    /**
     * setContentView must run before initView, which touches the synthetic view fields, and
     * initView must run before initListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_info_cate)
        initToolbar(this)
        initView()
        initListener()
    }
}

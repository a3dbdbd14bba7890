/*
 * Declares the callbacks a category-choosing screen receives: a category tree, commit success,
 * loading state and result messages.
 */
package unnamed

import com.tellerex.wisdom.bean.InfoCateTree

/**
 * The category step of publishing an article (ChooseInfoCateAct).
 */
interface ChooseInfoCateView : BaseView {
    fun setData(list: MutableList<TreeNode<String, InfoCateTree>>)

    fun commitSuccess()

    fun showLoading(show: Boolean, message: String)

    fun showResult(resultCode: Int, message: String)
}

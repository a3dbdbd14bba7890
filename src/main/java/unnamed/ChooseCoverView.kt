/*
 * Callbacks a presenter uses to show loading, report a status result, and open category.
 */
package unnamed

interface ChooseCoverView : BaseView {

    fun showLoading(isShow: Boolean, text: String)

    fun showResult(status: Int, msg: String)

    fun goToCategory()
}

/*
 * Callbacks CollectPresenter uses to drive one records page: list resets, leaving select mode,
 * counts, loading, results and like changes.
 */
package unnamed

/**
 * View side of one records page (CollectListFragment), fed by CollectPresenter.
 */
interface CollectListView : BaseMvpView {
    /** All records of the page were cleared. */
    fun resetList()

    /** Selected records were deleted: leave select mode and reload. */
    fun cancelSelect()

    /** The page's total record count. */
    fun onTotalCountChanged(totalCount: Int)

    fun showLoading(show: Boolean, msg: String)

    fun showResult(code: Int, msg: String)

    fun updateItem(position: Int, hasLiked: Boolean)
}

/*
 * Declares a list view that is told the paging cursor after each page loads.
 */
package unnamed

interface ShortVideoListView : BaseMvpView {
    /**
     * The only addition to BaseMvpView: the page's last_info_id (-1 after the last page).
     */
    fun setLastInfoId(lastInfoId: Int)
}

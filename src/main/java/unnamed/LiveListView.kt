package unnamed

/**
 * A page of live rooms (followed or selected).
 */
interface LiveListView : BaseMvpView

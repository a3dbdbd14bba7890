package unnamed

/**
 * Carries the page index and whether another page can be fetched.
 */
class PageState(val pageIndex: Int, val hasMore: Boolean)

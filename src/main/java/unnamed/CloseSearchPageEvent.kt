package unnamed

/**
 * Closes the search pages (SearchPreAct, SearchResultAct).
 */
class CloseSearchPageEvent

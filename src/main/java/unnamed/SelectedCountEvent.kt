package unnamed

/**
 * Number of records selected on the current record page.
 */
class SelectedCountEvent(val count: Int)

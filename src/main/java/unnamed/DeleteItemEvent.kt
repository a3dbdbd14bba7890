package unnamed

/**
 * Asks the record page at index to delete all its records.
 */
class DeleteItemEvent(val index: Int)

package unnamed

/**
 * Asks the record page in select mode to delete the selected records.
 */
class DeleteSelectedEvent

package unnamed

/**
 * Whether the current record page has rows that can be edited.
 */
class EditEnableEvent(val enabled: Boolean)

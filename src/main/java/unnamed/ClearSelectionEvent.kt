package unnamed

/**
 * Posted when a record list was emptied; CollectManageAct leaves edit mode.
 */
class ClearSelectionEvent

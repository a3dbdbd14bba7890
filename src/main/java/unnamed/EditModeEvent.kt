package unnamed

/**
 * Posted by CollectManageAct: edit mode is turned on or off for the records page at pageIndex.
 */
class EditModeEvent(val pageIndex: Int, val editing: Boolean)

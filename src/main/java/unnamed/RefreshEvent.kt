package unnamed

/**
 * Posted after collected records were deleted; CollectManageAct leaves edit mode.
 */
class RefreshEvent

package unnamed

/**
 * Posted after a video is published or saved; PubManageAct reloads.
 */
class PubRefreshEvent

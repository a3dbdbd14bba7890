package unnamed

/**
 * Posted after a follow / unfollow succeeded; the follow lists reload.
 */
class FollowChangedEvent

package unnamed

/**
 * New like state and count of the comment opened from ShortVideoDetailAct.
 */
class LikeEvent(val liked: Boolean, val count: Int)

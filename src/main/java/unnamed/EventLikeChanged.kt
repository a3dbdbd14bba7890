package unnamed

/**
 * Posted after a like in a user's list succeeded.
 */
class EventLikeChanged

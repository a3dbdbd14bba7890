package unnamed

/**
 * Reply count of a newly posted comment.
 */
class CommentCountEvent(val count: Int)

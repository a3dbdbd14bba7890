/*
 * Immutable event value carrying one string code, compared by value.
 */
package unnamed

data class EventRefreshCommentList(val code: String)

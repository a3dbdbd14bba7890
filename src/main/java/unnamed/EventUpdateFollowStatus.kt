/*
 * Event carrying one follow flag; two instances are equal exactly when their flags match, so the
 * hash maps true to 1 and false to 0.
 */
package unnamed

class EventUpdateFollowStatus(val isFollowed: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventUpdateFollowStatus) {
            return false
        }
        return isFollowed == other.isFollowed
    }

    override fun hashCode(): Int {
        return if (isFollowed) 1 else 0
    }

    override fun toString(): String {
        return "EventUpdateFollowStatus(isFollowed=$isFollowed)"
    }
}

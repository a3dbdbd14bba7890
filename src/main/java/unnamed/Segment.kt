/*
 * Holds one fixed block of bytes plus the two links that chain blocks into a ring. pop and push
 * unlink a block or insert one in constant time, only by rewriting the neighbours' pointers.
 */
package unnamed

/**
 * A piece of a [Buffer]: 8192 bytes, of which those from pos until limit hold data. A buffer's
 * segments form a circular doubly linked list; pooled ones a singly linked list through next.
 */
class Segment {
    @JvmField val data = ByteArray(8192)
    @JvmField var pos = 0
    @JvmField var limit = 0

    /** No segment here shares its bytes with another, so each one may be recycled. */
    @JvmField val shared = false
    @JvmField var next: Segment? = null
    @JvmField var prev: Segment? = null

    /** Unlinks this segment and returns the one that followed it, or null if it was alone. */
    fun pop(): Segment? {
        // next === this when this segment is alone in its ring. Example: in a ring of A and B,
        // popping A returns B, and B then links to itself both ways.
        val following = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return following
    }

    /** Links [segment] in after this one and returns it. */
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        // Requires this segment to be in a ring already, so that next is not null; a lone segment
        // that points at itself counts.
        next!!.prev = segment
        next = segment
        return segment
    }
}

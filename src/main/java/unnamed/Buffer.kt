package unnamed

/**
 * Bytes held in a circular list of [Segment]s starting at head; size counts them. The sources and
 * sinks here read and write its segments directly.
 */
class Buffer {
    @JvmField var head: Segment? = null
    @JvmField var size: Long = 0L

    /** Returns the tail segment, after appending a pooled one if it has fewer than [minimumCapacity] bytes free. */
    fun writableSegment(minimumCapacity: Int): Segment {
        require(minimumCapacity in 1..8192) { "unexpected capacity" }
        val first = head ?: SegmentPool.take().also { it.next = it; it.prev = it; head = it }
        val tail = first.prev!!
        return if (tail.limit + minimumCapacity > 8192) tail.push(SegmentPool.take()) else tail
    }
}

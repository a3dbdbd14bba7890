package unnamed

internal object SegmentPool {
    /** Singly-linked list of segments. */
    var head: Segment? = null

    /** Total bytes in this pool. */
    var byteCount: Long = 0
        internal set

    @JvmStatic
    fun take(): Segment {
        synchronized(this) {
            val result = head
            if (result != null) {
                head = result.next
                result.next = null
                // Each pooled segment counts as 8192 bytes.
                byteCount -= 8192L
                return result
            }
        }
        // The new segment is made outside the lock.
        return Segment() // Pool is empty.
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        // Only unlinked segments may be pooled.
        require(segment.next == null && segment.prev == null) { "Failed requirement." }
        if (segment.shared) return // This segment cannot be recycled.

        synchronized(this) {
            // Caps the pool at 65536 bytes, which is eight segments. Extra segments are not kept.
            if (byteCount + 8192L > 65536L) return // Pool is full.
            byteCount += 8192L
            segment.next = head
            // Resets pos and limit to 0 so a reused segment starts empty.
            segment.pos = 0
            segment.limit = segment.pos
            head = segment
        }
    }
}

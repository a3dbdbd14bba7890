/*
 * Lazily skips a fixed number of leading elements of another sequence, starting on the first
 * hasNext or next.
 */
package unnamed

import kotlin.jvm.internal.markers.KMappedMarker

internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(count: Int): Sequence<T> {
        // Chained drops merge into one count; if the sum overflows to a negative value, this
        // sequence is wrapped instead.
        val newCount = this.count + count
        return if (newCount < 0) DropSequence(this, count) else DropSequence(sequence, newCount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T>, KMappedMarker {
        val iterator = sequence.iterator()
        var remaining = count

        // 跳过尚未丢弃的元素
        fun dropRemaining() {
            // Stops early when the source runs out, so dropping more elements than exist yields an
            // empty iterator.
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun next(): T {
            dropRemaining(); return iterator.next()
        }

        override fun hasNext(): Boolean {
            dropRemaining(); return iterator.hasNext()
        }
    }
}

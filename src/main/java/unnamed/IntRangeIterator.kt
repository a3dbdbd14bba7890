package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a progression of `Int` values from [first] to [last] with the given [step].
 */
internal class IntRangeIterator(
        first: Int,
        last: Int,
        step: Int) : IntIterator() {

    /**
     * Empty when step points away from last. In that case next starts at end and is never
     * returned.
     */
    private var hasNext: Boolean = when {
        step > 0 -> first <= last
        else -> first >= last
    }

    private val end: Int = last
    private val step: Int = step
    private var next: Int = if (hasNext) first else this.end

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // last must be first plus a multiple of step, otherwise end is never matched exactly. For
        // example, first 1, last 7, step 2 yields 1, 3, 5, 7.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}

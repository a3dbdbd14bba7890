package unnamed

import kotlin.sequences.Sequence as LazySequence

/**
 * A sequence which can be cut down to a limited number of elements.
 */
internal interface LimitedSource<out T>: LazySequence<T> {

    /**
     * Returns a sequence holding at most count elements of this one.
     */
    fun limit(count: Int): LazySequence<T>
}

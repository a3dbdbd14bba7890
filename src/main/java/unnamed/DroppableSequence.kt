package unnamed

/**
 * A sequence from which further leading elements can be dropped.
 */
internal interface DroppableSequence<out T>: Sequence<T> {

    /**
     * Returns a sequence without the first count elements of this one.
     */
    fun drop(count: Int): Sequence<T>
}

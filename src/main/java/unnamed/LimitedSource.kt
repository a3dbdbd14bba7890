package unnamed

/**
 * A sequence which can be cut down to a limited number of elements.
 */
internal interface LimitedSource<out T>: Sequence<T> {

    /**
     * Returns a sequence holding at most count elements of this one.
     */
    fun limit(count: Int): Sequence<T>
}

/*
 * A singleton comparator that orders comparable values from largest to smallest. Its reverse hands
 * back the natural-order singleton instead of wrapping itself.
 */
package unnamed

object ReverseOrderComparator : Comparator<Comparable<Any>> {


    /**
     * Swapping the arguments inverts natural ordering.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> {
        // Reversing a reverse order gives natural order.
        return NaturalOrderComparator
    }

}

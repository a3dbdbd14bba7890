/*
 * Compares two values by calling compareTo on the first with the second; reversed returns
 * ReverseOrderComparator.
 */
package unnamed

import java.util.Comparator

/**
 * 按照元素本身的自然顺序进行比较的比较器。
 */
object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }

    override fun compare(c1: Comparable<Any>, c2: Comparable<Any>): Int {
        return c1.compareTo(c2)
    }

}

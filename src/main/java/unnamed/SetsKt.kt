/*
 * Supplies a shared empty set and shrinks read-only sets of size zero or one.
 */
package unnamed

fun <T> emptySet(): Set<T> {
    return EmptySets.EMPTY
}

fun <T> optimizeReadOnlySet(set: Set<T>): Set<T> {
    when (set.size) {
        0 -> return emptySet<T>()
        1 -> return SetUtils.singleton(set.iterator().next())
        else -> return set
    }
}

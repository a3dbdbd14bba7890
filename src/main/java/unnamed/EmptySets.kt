/*
 * Holds one shared immutable empty set that can serve as a Set of any element type.
 */
package unnamed

internal object EmptySets {
    /** The one read-only empty set, shared by every caller. */
    @JvmField
    val EMPTY: Set<Nothing> = java.util.Collections.emptySet()
}

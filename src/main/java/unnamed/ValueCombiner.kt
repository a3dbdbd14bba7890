/*
 * Declares how two nullable values merge into one non-null value.
 */
package unnamed

internal interface ValueCombiner<V> {
    fun combine(first: V?, second: V?): V
}

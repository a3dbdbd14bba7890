/*
 * Casts each element to String and collects the results into a new mutable list; a null or
 * non-String element throws.
 */
package unnamed

object ListUtils {

    /** Copies a list handed over untyped into a new list of its strings. */
    fun toList(list: List<*>): MutableList<String> = list.map { it as String }.toMutableList()
}

/*
 * Converts a typed array to an Array<Any?>, reusing it for varargs already typed as Object[], and
 * wraps one element in a list.
 */
package unnamed

fun <T> Array<T>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?> {
    return if (isVarargs && this.javaClass == Array<Any>::class.java) {
        @Suppress("UNCHECKED_CAST")
        this as Array<Any?>
    } else {
        java.util.Arrays.copyOf(this, this.size, Array<Any?>::class.java);
    }
}

fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)

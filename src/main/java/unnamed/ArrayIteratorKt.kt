/*
 * Exposes an array as an Iterator by handing it to ArrayIterator.
 */
package unnamed

public fun <T> arrayIterator(array: Array<out T>): Iterator<T> = ArrayIterator(array)

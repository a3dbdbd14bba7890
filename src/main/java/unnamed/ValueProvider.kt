/*
 * Supplies a value of type T through a read-only property.
 */
package unnamed

/**
 * 值生产器
 */
interface ValueProvider<T> {

    val value: T

}

package unnamed

/**
 * Supplies one value of type T through getValue.
 */
interface ValueSupplier<out T> {

    /** 返回值 */
    fun getValue(): T
}

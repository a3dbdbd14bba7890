package unnamed

/**
 * Supplies one non-null value of any type through getValue.
 */
interface ValueSupplier {

    /** 返回值 */
    fun getValue(): Any
}

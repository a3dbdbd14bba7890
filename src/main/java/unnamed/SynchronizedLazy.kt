/*
 * Computes a value once on first read and caches it for all later reads, with double-checked
 * locking on the given lock or, if none is given, on the instance itself.
 */
package unnamed

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: ValueSupplier<out T>, lock: Any? = null) :
    Lazy<T>, Serializable {
    private var initializer: ValueSupplier<out T>? = initializer
    @Volatile
    private var _value: Any? = UninitializedValue
    // Without an explicit lock the instance itself is used
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }
            return synchronized(lock) {
                // Re-read under the lock, since another thread may have stored the value between
                // the unlocked check and entering this block.
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!.getValue()
                    _value = typedValue
                    // Releases the supplier once the value is stored; it is not called again.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = ValueHolder(value)
}

/*
 * Wraps one value for ValueProvider; toString prints just the value.
 */
package unnamed

import java.io.Serializable

class ValueHolder<T>(override val value: T): ValueProvider<T>, Serializable {
    override fun toString(): String {
        return "$value"
    }
}

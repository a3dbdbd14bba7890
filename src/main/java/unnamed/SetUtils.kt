package unnamed

import java.util.Collections

/**
 * A wrapper with no state. Sets returned by singleton throw UnsupportedOperationException on any
 * change.
 */
public open class SetUtils() {
    companion object {
        /**
         * Returns an immutable set containing only the specified object [element].
         * The returned set preserves the element iteration order.
         */
        @JvmStatic
        public fun <T> singleton(element: T): Set<T> =
            Collections.singleton(element)

    }
}

/*
 * Companion extensions wrap an object array as a List and fill a range of an Int or object array
 * through java.util.Arrays.
 */
package unnamed

open class ArraysKt : ArraysKtBase() {
    companion object {
        /**
         * Returns a [List] that wraps the original array.
         */
        @JvmStatic
        public fun <T> Array<T>.asList(): List<T> {
            return ArraysUtilJVM.asList(this)
        }

        @JvmStatic
        public fun IntArray.fillInts(element: Int, fromIndex: Int = 0, toIndex: Int = size) {
            // The range runs from fromIndex inclusive to toIndex exclusive, so the defaults cover
            // the whole array.
            java.util.Arrays.fill(this, fromIndex, toIndex, element)
        }

        @JvmStatic
        public fun <T> Array<T>.fillArray(element: T, fromIndex: Int = 0, toIndex: Int = size) {
            java.util.Arrays.fill(this, fromIndex, toIndex, element)
        }
    }
}

/*
 * Walks the array front to back; if next runs past the end, it steps index back so hasNext stays
 * false, then throws NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator<T>(@JvmField val array: Array<T>) : Iterator<T> {

    @JvmField
    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

}

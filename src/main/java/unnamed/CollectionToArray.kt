/*
 * Copies a collection into an object array while tolerating an iteration count that differs from
 * the reported size. Each function sizes the array from size, grows it by about half when more
 * elements arrive, and trims or null-terminates it when fewer arrive.
 */
package unnamed

/** 空集合的结果。 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/**
 * 以给定集合元素的 Object 数组形式返回。
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // 数组已满但还有元素，扩容约 1.5 倍
                    var newSize = (i * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2)
                            throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // 微调大小
                    return result.copyOf(i)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

/**
 * 将集合的元素复制到实际类型与 [array] 数组的组件类型相同的数组中，
 * 并在结果数组可以容纳的情况下用空值终止。
 */
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size)
        array
    else
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // 数组已满但还有元素，扩容约 1.5 倍
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When the caller's array was reused and has spare room, the slot after the last
            // element is set to null and the same array is returned.
            if (result === array) {
                array[i] = null // 以 null 结束
                return array
            }
            // 微调大小
            return result.copyOf(i)
        }
    }
}

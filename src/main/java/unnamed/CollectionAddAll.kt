/*
 * Adds an Iterable or array to a mutable collection and returns whether the collection changed.
 */
package unnamed

/**
 * 将另一个 Iterable 添加到此集合。
 *
 * @return `true` 如果此集合因调用而更改。
 */
public inline fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    // Other iterables are added one at a time, and the result turns true if any single add
    // succeeds.
    return if (elements is Collection) addAll(elements) else {
        var result = false
        for (item in elements) {
            if (add(item)) result = true
        }
        result
    }
}

/**
 * 将数组中的所有元素添加到此集合。
 *
 * @return `true` 如果此集合因调用而更改。
 */
public inline fun <T> MutableCollection<in T>.addAll(elements: Array<out T>): Boolean {
    return addAll(elements.asList())
}

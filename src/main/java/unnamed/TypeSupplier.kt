/*
 * Extends TypeProvider with a readable property returning a Class object.
 */
package unnamed

interface TypeSupplier : TypeProvider {

    /** 获取类型 */
    val type: Class<*>
}

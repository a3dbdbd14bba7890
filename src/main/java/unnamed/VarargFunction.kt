/*
 * A callable that takes any number of nullable arguments and returns R.
 */
package unnamed

fun interface VarargFunction<out R> {
    operator fun invoke(vararg args: Any?): R
}

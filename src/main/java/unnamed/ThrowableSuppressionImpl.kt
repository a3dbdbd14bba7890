/*
 * Attaches one throwable to another as suppressed through Throwable.addSuppressed.
 */
package unnamed

open class ThrowableSuppressionImpl : SuppressedHelper() {
    override fun addSuppressedThrowable(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}

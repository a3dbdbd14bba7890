/*
 * Records exception as suppressed by this throwable through IMPLEMENTATIONS.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    IMPLEMENTATIONS.addSuppressedThrowable(this, exception)
}

/*
 * Closes a nullable Closeable; a close failure propagates, unless e is given, in which case it is
 * added to e as suppressed.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

@Throws(IOException::class)
fun Closeable?.closeWithSuppressed(e: Throwable?) {
    if (this == null) {
        // nothing to do
    } else if (e == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            e.addSuppressed(closeException)
        }
    }
}

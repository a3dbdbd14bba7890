package unnamed

import java.io.Closeable
import java.io.IOException
import okio.Timeout

/**
 * A closeable source of bytes that is read into a [Buffer].
 */
interface Source : Closeable {
    /**
     * Reads up to [byteCount] bytes from this source into [sink].
     */
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    /** Returns the timeout for this source.  */
    fun timeout(): Timeout

    /**
     * Closes this source and releases the resources held by it.
     */
    @Throws(IOException::class)
    override fun close()
}

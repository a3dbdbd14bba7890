package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Timeout

/**
 * Receives a stream of bytes.
 */
interface DataSink : Closeable, Flushable {
    /**
     * Writes `byteCount` bytes from `source` to this sink.
     */
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    /** Returns the timeout for this sink.  */
    fun timeout(): Timeout

    /**
     * Releases the resources held by this sink.
     */
    @Throws(IOException::class)
    override fun close()

    /**
     * Pushes any buffered bytes through to the destination.
     */
    @Throws(IOException::class)
    override fun flush()
}

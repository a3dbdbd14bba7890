package unnamed

import java.io.IOException
import java.io.InputStream
import okio.Timeout

/**
 * Unbuffered source that reads from [input] straight into the sink's tail segment,
 * checking [timeout] before each read.
 */
internal class InputStreamSource(
    private val input: InputStream,
    private val timeout: Timeout
) : Source {

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // A zero count returns before the sign check, so it never touches the timeout or the
        // stream.
        if (byteCount == 0L) return 0
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // One read fills at most the tail segment's free space. With tail.limit at 8000 and
            // byteCount 1000, at most 192 bytes are copied.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            // End of stream leaves the sink's limit and size unchanged.
            if (bytesRead == -1) return -1L
            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Only the error matched by isAndroidGetsocknameError becomes an IOException; other
            // assertion errors propagate unchanged.
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun timeout() = timeout

    @Throws(IOException::class)
    override fun close() = input.close()

    override fun toString() = "source($input)"
}

/** Android's socket streams throw this AssertionError (with a cause) when getsockname fails. */
private val AssertionError.isAndroidGetsocknameError: Boolean
    get() = cause != null && message?.contains("getsockname failed") == true

/*
 * Drains a segmented Buffer into a java.io.OutputStream as a DataSink, checking the Timeout before
 * each chunk.
 */
package unnamed

import java.io.OutputStream
import okio.Timeout

internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout
) : DataSink {

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Each pass copies at most the readable part of the head segment. For example, with
            // 5000 bytes remaining and 3000 readable, it copies 3000 and loops again.
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy

            // A fully drained segment is unlinked and handed to SegmentPool for reuse.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()
    override fun close() = out.close()

    override fun timeout() = timeout

    override fun toString() = "sink($out)"
}

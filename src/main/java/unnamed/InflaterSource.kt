package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import okio.Timeout

/**
 * A source that uses [Inflater] to decompress data read from another source.
 *
 * @constructor Returns a source that inflates compressed data from `source`,
 *     using `inflater` to decompress it.
 */
class InflaterSource(
  val source: BufferedSource,
  val inflater: Inflater
) : Source {
  /**
   * When we call Inflater.setInput(), the inflater keeps our byte array until it needs input
   * again. This tracks how many bytes the inflater is currently holding on to.
   */
  var bufferBytesHeldByInflater: Int = 0

  var closed: Boolean = false

  /**
   * Inflates up to `byteCount` bytes from the source into `sink`, reading more compressed
   * input as long as the inflater produces nothing.
   *
   * @throws IOException when the compressed data is corrupt or the source ends prematurely.
   * @return the number of uncompressed bytes stored to `sink`, or -1 if the inflater has
   * finished or needs a dictionary.
   */
  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    // A zero-byte request returns at once without pulling input or allocating a segment.
    if (byteCount == 0L) return 0L

    while (true) {
      val sourceExhausted = refill()

      // Decompress the inflater's compressed data into the sink.
      try {
        val tail = sink.writableSegment(1)
        // Output is capped by the free space left in the tail segment (8192 bytes each). For
        // example, limit 3000 and byteCount 10000 give toRead 5192.
        val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
        val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
        if (bytesInflated > 0) {
          tail.limit += bytesInflated
          sink.size += bytesInflated
          return bytesInflated.toLong()
        }
        if (inflater.finished() || inflater.needsDictionary()) {
          releaseConsumedBytes()
          // An empty tail was allocated only for this call. Unlinking and recycling it keeps the
          // sink from holding a zero-length segment.
          if (tail.pos == tail.limit) {
            // We allocated a tail segment, but didn't end up needing it. Recycle!
            sink.head = tail.pop()
            SegmentPool.recycle(tail)
          }
          return -1L
        }
        // The inflater still wants input, the stream has not ended, and the source has nothing
        // left, so the compressed data is truncated.
        if (sourceExhausted) throw EOFException("source exhausted prematurely")
      } catch (e: DataFormatException) {
        throw IOException(e)
      }
    }
  }

  /**
   * Gives the inflater the source's next chunk when it needs input. Returns true if the
   * inflater needs input but the source is exhausted.
   */
  @Throws(IOException::class)
  fun refill(): Boolean {
    if (!inflater.needsInput()) return false

    // Release the bytes consumed from the previous chunk.
    releaseConsumedBytes()

    // Copy bytes from source to inflater.
    check(inflater.remaining == 0) { "?" } // No more than one chunk.
    // True means input is needed but none exists. read() turns this into EOFException unless the
    // inflater has already finished.
    if (source.exhausted()) return true

    // Take a byte array from the source and give it to the inflater
    val head = source.buffer.head!!
    // Only the head segment's array is handed over. Its bytes stay in the source buffer until
    // releaseConsumedBytes skips the consumed part.
    bufferBytesHeldByInflater = head.limit - head.pos
    inflater.setInput(head.data, head.pos, bufferBytesHeldByInflater)
    return false
  }

  /**
   * Skips the bytes that the inflater has consumed from the chunk it was given.
   */
  fun releaseConsumedBytes() {
    if (bufferBytesHeldByInflater == 0) return
    // For example, if 8192 bytes were held and 100 remain unread, 8092 are skipped and 100 stay
    // held.
    val toRelease = bufferBytesHeldByInflater - inflater.remaining
    bufferBytesHeldByInflater -= toRelease
    source.skip(toRelease.toLong())
  }

  override fun timeout(): Timeout = source.timeout()

  @Throws(IOException::class)
  override fun close() {
    if (closed) return
    // Repeat calls return early, so end() runs at most once and the source is closed once.
    inflater.end()
    closed = true
    source.close()
  }
}

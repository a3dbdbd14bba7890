/*
 * Declares a byte source that exposes its Buffer and can be read as an InputStream, as a
 * ReadableByteChannel, or through typed reads of bytes, ints, shorts, lines and strings. It also
 * offers peeking, skipping, option selection and draining into a DataSink. Every method except
 * buffer and inputStream is declared with @Throws(IOException::class).
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString
import okio.Options

/**
 * A [Source] that can also be read as a [ReadableByteChannel].
 *
 * @property buffer 获取当前缓冲区
 */
interface BufferedSource : Source, ReadableByteChannel {

    val buffer: Buffer

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun peek(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readByteArrayLength(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun bytesBuffered(): Long

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readUtf8Line(): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun readAll(sink: DataSink): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)
}

/*
 * Converts between strings and UTF-8 bytes, and copies byte ranges with System.arraycopy.
 */
package unnamed

fun ByteArray.bytesToString(): String {
    return String(this, Charsets.UTF_8)
}

fun String.stringToBytes(): ByteArray {
    return this.toByteArray(Charsets.UTF_8)
}

fun copyBytes(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
    System.arraycopy(src, srcPos, dest, destPos, length)
}

/*
 * Low-level byte helpers for range comparison, bounds checking and byte-order reversal.
 */
package unnamed

fun rangeEquals(a: ByteArray, segmentOffset: Int, b: ByteArray, bytesOffset: Int,
                byteCount: Int): Boolean {
    // There are no bounds checks, and a byteCount of 0 returns true.
    for (i in 0 until byteCount) {
        if (a[i + segmentOffset] != b[i + bytesOffset]) return false
    }
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // Infix or binds before <, so (offset or byteCount) < 0 catches either value being negative
    // through the sign bit.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun Int.reverseBytesInt(): Int {
    // Example: 0x11223344 becomes 0x44332211.
    return ((this and -0x1000000 ushr 24
            ) or (this and 0x00ff0000 ushr 8
            ) or (this and 0x0000ff00 shl 8
            ) or (this and 0x000000ff shl 24))
}

fun Short.reverseBytesShort(): Short {
    val myAsInt = toInt()
    // Example: 0x1234 becomes 0x3412.
    return ((myAsInt and 0xff shl 8) or (myAsInt and 0xff00 ushr 8)).toShort()
}

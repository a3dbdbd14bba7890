/*
 * Declares a response body by its media type, its byte length and the source its bytes come from.
 */
package unnamed

import okhttp3.MediaType

/**
 * A response body read from a [BufferedSource] of this package (okhttp3.ResponseBody reads okio's).
 */
abstract class ResponseBody {
    abstract fun contentType(): MediaType?

    abstract fun contentLength(): Long

    abstract fun source(): BufferedSource
}

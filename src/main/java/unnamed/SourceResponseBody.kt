/*
 * Exposes an already-open BufferedSource as an OkHttp ResponseBody, returning the given length
 * unchanged and parsing the content type only when the string is non-null.
 */
package unnamed

import okhttp3.MediaType

 class SourceResponseBody(
  private val contentType: String?,
  private val contentLength: Long,
  private val source: BufferedSource
) : ResponseBody() {

  override fun contentLength(): Long {
    return contentLength
  }

  override fun contentType(): MediaType? {
    return contentType?.let { MediaType.parse(it) }
  }

  override fun source(): BufferedSource {
    return source
  }
}

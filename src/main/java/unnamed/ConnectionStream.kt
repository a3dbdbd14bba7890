package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okhttp3.Headers as ResponseHeaders
import okhttp3.Request
import okhttp3.Response as HttpResponse
import okhttp3.ResponseBody as ResponseMessage

/**
 * Every member throws NullPointerException on each call, so closing it, even through use, also
 * throws.
 */
class ConnectionStream : Closeable, Flushable {

    fun buildRequest(request: Request): HttpResponse {
        throw NullPointerException()
    }

    fun buildResponse(response: HttpResponse): ResponseMessage {
        throw NullPointerException()
    }

    @Throws(IOException::class)
    fun sendRequest(request: Request) {
        throw NullPointerException()
    }

    fun abort() {
        throw NullPointerException()
    }

    fun sendResponse(headers: ResponseHeaders) {
        throw NullPointerException()
    }

    override fun close() {
        throw NullPointerException()
    }

    override fun flush() {
        throw NullPointerException()
    }

}

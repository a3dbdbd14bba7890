/*
 * Implements Closeable and Flushable around OkHttp Request, Response, ResponseBody and Headers
 * types, yet every method, close and flush included, throws NullPointerException as soon as it is
 * called. No order of calls reaches a request or a response, and a use block on it throws on exit.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class ConnectionStream : Closeable, Flushable {

    fun buildRequest(request: Request): Response {
        throw NullPointerException()
    }

    fun buildResponse(response: Response): ResponseBody {
        throw NullPointerException()
    }

    @Throws(IOException::class)
    fun sendRequest(request: Request) {
        throw NullPointerException()
    }

    fun abort() {
        throw NullPointerException()
    }

    fun sendResponse(headers: Headers) {
        throw NullPointerException()
    }

    override fun close() {
        throw NullPointerException()
    }

    override fun flush() {
        throw NullPointerException()
    }

}

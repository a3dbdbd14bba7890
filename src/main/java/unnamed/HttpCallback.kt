package unnamed

import java.io.IOException

interface HttpCallback {

    fun onFailure(call: HttpCall, e: IOException)

    @Throws(IOException::class)
    fun onResponse(call: HttpCall, response: Response)
}

/*
 * A Retrofit callback for String responses that ignores both the response and any failure.
 */
package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmptyCallback : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {}
    override fun onFailure(call: Call<String>, t: Throwable) {}
}

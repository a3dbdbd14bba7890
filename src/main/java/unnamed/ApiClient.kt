package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The one WisdomApi service. Its base URL is read once, when the client is first built, from the
 * system property wisdom.api.url (the start and the tests set it to the server they run). Each request
 * carries the stored login token in the "token" header; callbacks run on the main thread.
 */
object ApiClient {

    private val wisdomApi: WisdomApi by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", SpUtils.getString("token")).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("wisdom.api.url", "http://127.0.0.1:8080/"))
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(WisdomApi::class.java)
    }

    fun getService(): WisdomApi = wisdomApi
}

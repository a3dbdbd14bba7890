package unnamed

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Stores cookies received in HTTP responses and supplies them to HTTP requests.
 */
interface CookieJar {
    /**
     * Saves [cookies] received in an HTTP response from [url].
     */
    fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)

    /**
     * Returns the cookies to send in an HTTP request to [url].
     */
    fun loadForRequest(url: HttpUrl): List<Cookie>

    companion object {
        /**
         * A cookie jar that never accepts any cookies.
         */
        @JvmField
        val NO_COOKIES: CookieJar = NoCookies()
    }
}

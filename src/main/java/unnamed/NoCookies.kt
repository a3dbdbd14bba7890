/*
 * Cookie jar that discards saved cookies and sends none with requests.
 */
package unnamed

import okhttp3.Cookie
import okhttp3.HttpUrl

class NoCookies : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Do nothing.
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }
}

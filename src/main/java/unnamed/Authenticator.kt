/*
 * Defines a hook that, given a route and a response, may return a follow-up request; the shared
 * DEFAULT instance always returns null.
 */
package unnamed

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * 根据路由和响应得到请求；默认实现始终返回 null。
 */
interface Authenticator {
    fun authenticate(route: Route?, response: Response): Request?

    class NoOpAuthenticator : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            return null
        }
    }

    companion object {
        @JvmField
        val DEFAULT: Authenticator = NoOpAuthenticator()
    }
}

package unnamed

import okhttp3.Request
import okhttp3.Response as HttpResponse
import okhttp3.Route as ConnectionRoute

/**
 * 根据路由和响应得到请求；默认实现始终返回 null。
 */
interface Interceptor2 {
    /**
     * A null result means no request; DEFAULT always returns null.
     */
    fun intercept(route: ConnectionRoute?, response: HttpResponse): Request?

    class NoOpInterceptor : Interceptor2 {
        override fun intercept(route: ConnectionRoute?, response: HttpResponse): Request? {
            return null
        }
    }

    companion object {
        /**
         * JvmField exposes DEFAULT to Java callers as a static field.
         */
        @JvmField
        val DEFAULT: Interceptor2 = NoOpInterceptor()
    }
}

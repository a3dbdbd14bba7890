/*
 * Opens an exchange for the current request and passes the request, transmitter and exchange on
 * down the chain. It works only on a RealInterceptorChain, and each call of intercept opens one
 * new exchange.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Gets a new exchange for the request from the transmitter and proceeds with the chain. */
object ConnectInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // The cast throws ClassCastException for any chain that is not a RealInterceptorChain.
    val realChain = chain as RealInterceptorChain
    val request = realChain.request()
    val transmitter = realChain.transmitter()
    // The second argument to newExchange is true for every method except GET.
    return realChain.proceed(request, transmitter, transmitter.newExchange(chain, request.method() != "GET"))
  }
}

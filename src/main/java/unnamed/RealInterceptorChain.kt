/*
 * Extends okhttp's Interceptor.Chain so an interceptor can take the call's transmitter and have it
 * open an Exchange for this chain. The interceptor can then proceed with the request, that
 * transmitter and an exchange, which may be null.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.Exchange

/**
 * An interceptor chain that hands out its transmitter and proceeds with an exchange (okhttp keeps
 * its own transmitter's newExchange to its package).
 */
interface RealInterceptorChain : Interceptor.Chain {
    fun transmitter(): Transmitter

    fun proceed(request: Request, transmitter: Transmitter, exchange: Exchange?): Response

    interface Transmitter {
        fun newExchange(chain: Interceptor.Chain, doExtensiveHealthChecks: Boolean): Exchange
    }
}

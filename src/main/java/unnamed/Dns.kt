/*
 * Resolves a host name to addresses; DEFAULT uses SystemDns.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface Dns {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        @JvmField
        val DEFAULT: Dns = SystemDns()
    }
}

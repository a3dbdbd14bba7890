/*
 * Resolves host names with InetAddress.getAllByName and returns every address as a list.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

class SystemDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses = InetAddress.getAllByName(hostname)
            return addresses.toList()
        } catch (e: NullPointerException) {
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }

    }
}

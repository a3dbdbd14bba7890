package unnamed

import java.security.cert.X509Certificate

/**
 * Finds the trusted CA certificate that issued and signed a certificate, or null.
 */
interface TrustRootIndex {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}

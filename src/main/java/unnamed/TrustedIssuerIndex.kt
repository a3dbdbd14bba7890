/*
 * Indexes the given CAs by subject name at construction; a lookup returns the first CA named as
 * the certificate's issuer whose key verifies its signature.
 */
package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

/**
 * Looks up trusted CA certificates by their subject.
 */
class TrustedIssuerIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    @JvmField
    val issuersByPrincipal: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (ca in caCerts) {
            // Same-subject CAs share one insertion-ordered set, so a duplicate certificate is kept
            // once.
            map.getOrPut(ca.subjectX500Principal) {
                LinkedHashSet<X509Certificate>()
            }.add(ca)
        }
        issuersByPrincipal = map
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        // Null when no CA has that subject or none verifies; a throwing verify just skips that CA.
        return issuersByPrincipal[cert.issuerX500Principal]?.find { ca ->
            try {
                cert.verify(ca.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean =
            (other === this) || ((other is TrustedIssuerIndex) && other.issuersByPrincipal == this.issuersByPrincipal)

    override fun hashCode(): Int =
            this.issuersByPrincipal.hashCode()
}

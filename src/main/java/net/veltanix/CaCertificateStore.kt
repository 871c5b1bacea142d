/*
 * Indexes CA certificates by subject name, so that a certificate's issuer can be found by its
 * issuer name and then confirmed by signature. Certificates that share a subject are kept together
 * in insertion order. Equality and hashing depend only on this index.
 */
package net.veltanix

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class CaCertificateStore : IssuerLookup {
    @JvmField
    val certsByIssuer: LinkedHashMap<X500Principal, MutableSet<X509Certificate>> = LinkedHashMap()

    constructor(vararg caCerts: X509Certificate) {
        for (caCert in caCerts) {
            val identity = caCert.subjectX500Principal
            // Keyed by subject because findIssuer looks up the child's issuer name; an equal
            // certificate added twice collapses in the set.
            certsByIssuer.getOrPut(identity) { LinkedHashSet() }.add(caCert)
        }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val issuers: Set<X509Certificate>? = certsByIssuer[issuer]
        if (issuers == null) {
            return null
        }

        for (candidate in issuers) {
            try {
                // A matching name is not enough: a candidate is returned only if its public key
                // verifies cert's signature. Failures move on to the next candidate, and null
                // comes back if none verifies.
                cert.verify(candidate.publicKey)
                return candidate
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is CaCertificateStore
                && other.certsByIssuer == this.certsByIssuer)
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode()
    }
}

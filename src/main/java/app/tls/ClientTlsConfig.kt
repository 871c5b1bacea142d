/*
 * Builds the client key manager and trust manager for TLS and turns them into an SSLSocketFactory.
 * Builder collects trusted certificates, an optional client identity with intermediates, and host
 * names. build() loads these into in-memory key stores, runs the default key and trust manager
 * factories, and wraps the trust manager with the hosts when any are given. createSocketFactory
 * then initializes an SSLContext with that pair.
 */
package app.tls

import app.tls.FilterBottomSheet
import app.trust.ExtendedHostnameTrustManager
import app.trust.HostnameTrustManager
import app.trust.KeyStoreDefaults
import app.util.Util
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

class ClientTlsConfig(
    val keyManager: X509KeyManager,
    val trustManager: X509TrustManager
) {
    /**
     * Initializes whatever SSLContext sslContext() returns with the one key manager, the one trust
     * manager and a new SecureRandom, on every call.
     */
    fun createSocketFactory(): SSLSocketFactory {
        val sslContext = FilterBottomSheet.instance.sslContext()

        sslContext.init(arrayOf(keyManager), arrayOf(trustManager), SecureRandom())
        return sslContext.socketFactory
    }

    class Builder {
        val trustedCertificates = ArrayList<Certificate>()
        var identity: HeldCertificate? = null
        var intermediates: Array<X509Certificate>? = null

        val insecureHosts = ArrayList<String>()

        fun build(): ClientTlsConfig {
            val hosts = Util.normalizeHosts(insecureHosts)

            val heldCertificate = identity
            // Copies the intermediates so that later changes to the builder's array do not alter
            // the chain; a null array becomes an empty tail.
            val intermediateCertificates = (intermediates ?: emptyArray()).copyOf()

            val keyPassword = KeyStoreDefaults.PASSWORD
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty store, so it holds only the entries
            // added below.
            keyStore.load(null, keyPassword)
            if (heldCertificate != null) {
                // The chain puts the identity certificate first and the intermediates after it in
                // order; with two intermediates it has length 3, and slots 1 and 2 hold
                // intermediates 0 and 1.
                val certChain = Array<Certificate?>(intermediateCertificates.size + 1) {
                    if (it == 0) {
                        heldCertificate.certificate
                    } else {
                        intermediateCertificates[it - 1]
                    }
                }
                keyStore.setKeyEntry("private", heldCertificate.keyPair.private, keyPassword, certChain)
            }
            // With no identity the store stays empty, so the key manager has no client key to
            // offer.
            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keyManagerFactory.init(keyStore, keyPassword)
            val keyManagers = keyManagerFactory.keyManagers
            // check throws IllegalStateException, listing the managers, unless the factory yields
            // exactly one X509KeyManager; the trust managers below are checked the same way.
            check(keyManagers.size == 1 && keyManagers[0] is X509KeyManager) {
                "Unexpected key managers:".plus(keyManagers.contentToString())
            }
            val keyManager = keyManagers[0] as X509KeyManager

            val trustStore = KeyStore.getInstance(KeyStore.getDefaultType())
            trustStore.load(null, keyPassword)
            // Each trusted certificate gets the alias cert_ plus its index, for example cert_0 and
            // cert_1, so no two entries collide.
            for (index in trustedCertificates.indices) {
                trustStore.setCertificateEntry("cert_$index", trustedCertificates[index])
            }
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(trustStore)
            val trustManagers = trustManagerFactory.trustManagers
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected trust managers: ".plus(trustManagers.contentToString())
            }
            val baseTrustManager = trustManagers[0] as X509TrustManager
            // Wrap the trust manager only when insecure hosts are configured
            val trustManager = when {
                hosts.isEmpty() -> {
                    baseTrustManager
                }
                // On this branch the base manager is cast to X509ExtendedTrustManager, and the
                // cast throws ClassCastException if the factory's manager is not one.
                !FilterBottomSheet.Capabilities.supportsHostnameVerification() -> {
                    ExtendedHostnameTrustManager(baseTrustManager as X509ExtendedTrustManager,
                        hosts)
                }
                else -> {
                    HostnameTrustManager(baseTrustManager, hosts)
                }
            }

            return ClientTlsConfig(keyManager, trustManager)
        }
    }
}

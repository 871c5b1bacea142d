/*
 * Builds OkHttp HandshakeCertificates anew on each get(). Platform-trusted roots are added first,
 * then each PEM string from the injected provider that parses as an X.509 certificate. A string
 * that fails to parse is logged and skipped, so one bad entry does not stop the build.
 */
package net.talrarel

import app.logging.Logger
import app.net.StethoProvider
import javax.inject.Provider
import okhttp3.tls.HandshakeCertificates
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * The TLS trust of the catalogue's client: the platform's CAs plus an extra PEM list.
 */
class CertificateLoader : Provider<HandshakeCertificates> {
    @JvmField val source: Any?
    @JvmField val input: Any?

    constructor(source: Any?, input: Any?) {
        this.source = source
        this.input = input
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): HandshakeCertificates {
        // Throws ClassCastException unless source is a StethoProvider.
        source as StethoProvider
        // The unchecked cast does not check element types, so a non-String element fails only when
        // the loop reaches it.
        val certificates = (input as Provider<*>).get() as List<String>
        val builder = HandshakeCertificates.Builder()
        builder.addPlatformTrustedCertificates()
        for (pem in certificates) {
            var certificate: X509Certificate? = null
            try {
                // A fresh factory is made per entry; if getInstance fails, the same catch handles
                // it.
                val factory = CertificateFactory.getInstance("X.509")
                val stream = ByteArrayInputStream(pem.toByteArray(Charsets.UTF_8))
                val generated = factory.generateCertificate(stream)
                // A certificate of another type becomes null and is skipped without any log.
                val x509 = generated as? X509Certificate
                stream.close()
                certificate = x509
            } catch (e: Exception) {
                Logger.Forest.error(e)
            }
            if (certificate != null) {
                builder.addTrustedCertificate(certificate)
            }
        }
        return builder.build()
    }
}

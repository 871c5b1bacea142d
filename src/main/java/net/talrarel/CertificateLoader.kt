package net.talrarel

import android.os.Bundle
import app.logging.Logger2
import app.net.CertificateModule
import app.provider.InstanceProvider
import app.tasks.PendingTask
import app.tasks.TaskContinuation
import app.tls.TlsPlatform
import app.tls2.ClientTlsConfig
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.Executor

class CertificateLoader : TaskContinuation, InstanceProvider {
    @JvmField val source: Any?
    @JvmField val input: Any?

    constructor(source: Any?, input: Any?) {
        this.source = source
        this.input = input
    }

    /**
     * If the task failed or its result lacks "google.messenger", the original task is returned.
     * Otherwise the request is resent through the client. The inline executor runs the
     * continuation on the thread that completes the send.
     */
    override fun continueFrom(task: PendingTask): Any? {
        val client = source as RequestClient
        val request = input as Bundle?
        var result = task
        if (task.isSuccessful()) {
            val response = task.getResult() as Bundle?
            if (response != null && response.containsKey("google.messenger")) {
                result = client.send(request).continueWithTask(Executor { it.run() }, androidx.navigation.t_2.c0)
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any? {
        // This cast only asserts the type and throws ClassCastException on a mismatch.
        source as CertificateModule
        val certificates = (input as InstanceProvider).get() as List<String>
        val builder = ClientTlsConfig.Builder()
        val manager = TlsPlatform.current.defaultTrustManager()
        val trusted = builder.trustedCertificates
        val acceptedIssuers = manager.acceptedIssuers
        // The platform's accepted issuers go in first, so the PEM list adds to system trust rather
        // than replacing it.
        Collections.addAll(trusted, *acceptedIssuers)
        for (pem in certificates) {
            var certificate: X509Certificate? = null
            try {
                // A PEM that fails to parse, or is not X.509, is logged and skipped. The remaining
                // entries still load.
                val factory = CertificateFactory.getInstance("X.509")
                val stream = ByteArrayInputStream(pem.toByteArray(Charsets.UTF_8))
                val generated = factory.generateCertificate(stream)
                val x509 = generated as? X509Certificate
                stream.close()
                certificate = x509
            } catch (e: Exception) {
                Logger2.instance.logError(e)
            }
            if (certificate != null) {
                builder.trustedCertificates.add(certificate)
            }
        }
        return builder.build()
    }
}

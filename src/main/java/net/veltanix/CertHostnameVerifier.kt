/*
 * Decides whether the first peer certificate of a TLS session covers the requested host. IP
 * literals are compared with IP-address subject alternative names (type 7), after both sides are
 * canonicalized. Other hosts are compared with DNS names (type 2), allowing one left-most wildcard
 * label. Only subject alternative names are consulted; the subject's common name is never read.
 */
package net.veltanix

import app.encoding.Utf8Counter
import app.hosts.HostNames
import app.util.Util
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

class CertHostnameVerifier : HostnameVerifier {

    override fun verify(host: String, session: SSLSession): Boolean {
        // A host whose length differs from Utf8Counter.byteCount is rejected before the session is
        // read.
        if (host.length != Utf8Counter.byteCount(host).toInt()) return false

        try {
            val peerCertificates = session.peerCertificates
            // Only the first peer certificate is matched; an SSLException while reading the chain
            // yields false instead of propagating.
            val x509Certificate = peerCertificates[0] as X509Certificate
            return matchesHost(host, x509Certificate)
        } catch (e: SSLException) {
            return false
        }
    }

    companion object {
        @JvmField
        val INSTANCE = CertHostnameVerifier()

        @JvmStatic
        fun matchesHost(host: String, certificate: X509Certificate): Boolean {
            if (Util.ipAddressRegex.matches(host)) {
                val hostIp = HostNames.canonicalize(host)
                for (cnIp in subjectAltNames(certificate, 7)) {
                    if (hostIp == HostNames.canonicalize(cnIp!!)) return true
                }
                return false
            } else {
                // Locale.US makes case folding independent of the device locale; matchesPattern
                // lowercases the pattern under the same condition.
                val hostDomain =
                    if (host.length == Utf8Counter.byteCount(host).toInt()) host.lowercase(Locale.US) else host
                for (cnDomain in subjectAltNames(certificate, 2)) {
                    if (matchesPattern(hostDomain, cnDomain!!)) return true
                }
                return false
            }
        }

        private fun matchesPattern(input: String, pattern: String?): Boolean {
            // Empty names, a leading dot or a trailing double dot on either side are rejected at
            // once.
            if (input.isEmpty() || input.startsWith(".") || input.endsWith("..")
                || pattern.isNullOrEmpty() || pattern!!.startsWith(".") || pattern.endsWith("..")
            ) {
                return false
            }

            // Appending a trailing dot makes both forms compare alike: example.com and
            // example.com. both become example.com..
            val hostName = if (!input.endsWith(".")) "$input." else input
            var domainPattern = if (!pattern.endsWith(".")) "$pattern." else pattern
            if (domainPattern.length == Utf8Counter.byteCount(domainPattern).toInt()) {
                domainPattern = domainPattern.lowercase(Locale.US)
            }

            if (!domainPattern.contains("*")) return hostName == domainPattern

            // The asterisk must be the only one and must open the pattern as "*."; a bare "*." and
            // a host shorter than the pattern fail.
            if (!domainPattern.startsWith("*.") || domainPattern.indexOf('*', 1) != -1
                || hostName.length < domainPattern.length || "*." == domainPattern
            ) {
                return false
            }

            // Keeps the leading dot, so *.example.com. becomes .example.com..
            domainPattern = domainPattern.substring(1)

            if (hostName.endsWith(domainPattern)) {
                val beforeSuffixIndex = hostName.length - domainPattern.length
                if (beforeSuffixIndex > 0) {
                    // A wildcard covers one label only. For a.b.example.com. the text before
                    // .example.com. is a.b, which has a dot, so it fails; a.example.com. matches.
                    val r = hostName.lastIndexOf('.', beforeSuffixIndex - 1)
                    if (r != -1) {
                        return false
                    }
                }
                return true
            }

            return false
        }

        @JvmStatic
        fun subjectAltNames(certificate: X509Certificate, type: Int): List<String?> {
            var altNames: Collection<List<*>?>?
            try {
                altNames = certificate.subjectAlternativeNames
                if (altNames == null) return listOf<String>()

                val result: MutableList<String?> = ArrayList()
                for (altName in altNames) {
                    // Each entry lists the type number and then the value; entries that are too
                    // short or of another type are skipped.
                    if (altName != null && altName.size >= 2 && altName[0] == type) {
                        val altNameObj = altName[1]
                        if (altNameObj != null) result.add(altNameObj as String?)
                    }
                }
                return result
            } catch (_: CertificateParsingException) {
                return listOf<String>()
            }
        }
    }
}

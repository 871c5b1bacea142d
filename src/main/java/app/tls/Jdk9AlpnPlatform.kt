/*
 * Offers and reads ALPN protocol names on an SSLSocket through the JDK's SSLParameters and
 * getApplicationProtocol accessors. configureAlpn is meant to run before the handshake and
 * getSelectedProtocol after it. supportsAlpn is worked out once, when the class loads.
 */
package app.tls

import http.HttpProtocol
import javax.net.ssl.SSLSocket

class Jdk9AlpnPlatform : FilterBottomSheet() {

    override fun configureAlpn(sslSocket: SSLSocket, host: String?, protocols: List<HttpProtocol>) {
        val sslParameters = sslSocket.sslParameters
        val protocolNames = FilterBottomSheet.ProtocolNames.toNames(protocols).toTypedArray()
        sslParameters.applicationProtocols = protocolNames
        // getSSLParameters returns a copy, so the changed parameters must be set back on the
        // socket.
        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val alpnResult = sslSocket.applicationProtocol

            // An empty name means nothing was negotiated, so both it and null come back as null.
            return if (alpnResult == null || alpnResult == "") null else alpnResult
        } catch (e: UnsupportedOperationException) {
            return null
        }
    }

    companion object {
        @JvmField
        val supportsAlpn: Boolean

        init {
            val specString = System.getProperty("java.specification.version")
            // A version such as "1.8" gives null here, so older runtimes fall to the reflection
            // probe for the accessor.
            val specInt = specString?.toIntOrNull()
            var supported = false
            if (specInt != null) {
                if (specInt >= 9) {
                    supported = true
                }
            } else {
                try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    supported = true
                } catch (e: NoSuchMethodException) {
                    // No ALPN accessor on this runtime.
                }
            }
            supportsAlpn = supported
        }
    }
}

/*
 * Sets the ALPN protocol list on TLS sockets through the SSLParameters application-protocol API
 * and reads back the negotiated protocol. The companion decides once whether this route works and
 * builds an instance only then.
 */
package alpn.platform

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

open class Jdk9Platform : Platform() {
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Parameters are read, changed and written back so that the new protocol list takes effect
        // on the socket.
        val sslParameters = sslSocket.sslParameters
        sslParameters.applicationProtocols = alpnProtocolNames(protocols).toTypedArray()
        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            val protocol = sslSocket.applicationProtocol
            // An empty string means nothing was negotiated, so it maps to null, like a missing
            // value.
            if (protocol == null || protocol == "") null else protocol
        } catch (e: UnsupportedOperationException) {
            // 部分实现不支持此方法，忽略异常即可
            null
        }
    }

    companion object {
        /**
         * Evaluated once. A numeric spec version such as "11" gives 11 >= 9, which is true. A
         * non-numeric one such as "1.8" fails toIntOrNull and falls back to looking for
         * getApplicationProtocol by reflection.
         */
        private val SUPPORTS_ALPN = run {
            val version = System.getProperty("java.specification.version")
            val major = version?.toIntOrNull()
            when {
                major != null -> major >= 9
                else -> try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                } catch (e: NoSuchMethodException) {
                    false
                }
            }
        }

        val isSupported: Boolean
            get() = SUPPORTS_ALPN

        fun buildIfSupported(): Jdk9Platform? {
            return if (isSupported) Jdk9Platform() else null
        }
    }
}

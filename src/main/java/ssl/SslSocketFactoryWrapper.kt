/*
 * Wraps an SSLSocketFactory so that every socket it creates passes through upgrade, which adds TLS
 * 1.2 and 1.3 to the enabled protocols where the socket supports them. Cipher suites come straight
 * from the wrapped factory.
 */
package ssl

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Hands out the wrapped factory's sockets with every TLS 1.2+ protocol they support switched on
 * (the TLS upgrade of enableTlsUpgrade).
 */
class SslSocketFactoryWrapper(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        upgrade(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket = upgrade(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        upgrade(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket = upgrade(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        upgrade(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * Non-SSL sockets are returned unchanged. Protocols already enabled stay on, and the set union
     * drops duplicates. For example, enabled [TLSv1, TLSv1.2] with TLSv1.2 and TLSv1.3 supported
     * gives TLSv1, TLSv1.2 and TLSv1.3. If neither version is supported, the enabled list is left
     * as it was.
     */
    private fun upgrade(socket: Socket): Socket {
        if (socket is SSLSocket) {
            val modern = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }
            if (modern.isNotEmpty()) {
                socket.enabledProtocols = (socket.enabledProtocols.toSet() + modern).toTypedArray()
            }
        }
        return socket
    }
}

/*
 * Builder extensions that log failures instead of throwing and return the same builder for
 * chaining: one sets up Conscrypt TLS with HTTP/2, the other adds headers with a non-ASCII
 * fallback.
 */
package app.net.tls

import ssl.SslSocketFactoryWrapper
import com.lanlatix.frame.base.AppBase
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import java.security.Security
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * TLS 版本升级
 */
fun OkHttpClient.Builder.enableTlsUpgrade(): OkHttpClient.Builder {
    // Steps done before an exception stay applied; later ones are skipped, leaving OkHttp
    // defaults.
    try {
        val conscryptProvider = Conscrypt.newProvider()
        // Position 1 makes Conscrypt the preferred security provider for the whole process, not
        // just this client.
        Security.insertProviderAt(conscryptProvider, 1)
        val trustManager = Conscrypt.getDefaultX509TrustManager()
        val sslContext = SSLContext.getInstance("TLS", conscryptProvider).apply {
            // A null trust manager throws here and ends in the catch.
            init(null, arrayOf<TrustManager>(trustManager!!), null)
        }
        val originalFactory = sslContext.socketFactory
        sslSocketFactory(SslSocketFactoryWrapper(originalFactory), trustManager)

        connectionSpecs(
            listOf(
                ConnectionSpec.MODERN_TLS,
                ConnectionSpec.COMPATIBLE_TLS,
                // the debug settings point at http:// and ws:// servers
                ConnectionSpec.CLEARTEXT
            )
        )
        protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
    } catch (e: Exception) {
        AppBase.logger.error("tag_http_init", "tlsAndProtocolUpgrade, e:$e")
    }
    return this
}

fun Headers.Builder.addHeaderSafely(name: String, value: String): Headers.Builder {
    // OkHttp's add throws on characters it disallows, such as non-ASCII in a value.
    try {
        add(name, value)
    } catch (e: Throwable) {
        AppBase.logger.error("tag_http_header", "add, e:$e")
        try {
            // This still validates the name, so a bad name fails again and the header is dropped.
            addUnsafeNonAscii(name, value)
        } catch (e: Throwable) {
            AppBase.logger.error("tag_http_header", "addUnsafeNonAscii, e:$e")
        }
    }
    return this
}

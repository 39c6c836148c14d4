/*
 * Adds a shared set of headers to each outgoing request, reading their values from the global
 * network config, and then passes the rebuilt request down the chain. It starts from a builder
 * seeded with the request's own headers. It adds identity headers only in debug builds, then app,
 * locale and platform headers, then a fresh per-request id, and finally any extra pairs from the
 * config's header map. Every header goes through addHeaderSafely.
 */
package app.network.interceptor

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.NetworkService
import app.net.tls.addHeaderSafely
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.UUID

class CommonParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
        // Seeding the builder from the existing headers keeps whatever the caller already set on
        // the request.
        val headerBuilder = request.headers.newBuilder()

        val config = NetworkService.instance.config

        // The token and both device ids are added only when the config is in debug mode.
        if (config.isDebug) {
            headerBuilder.addHeaderSafely("token", config.token)
                .addHeaderSafely("device_id", config.deviceId)
                .addHeaderSafely("new_device_id", config.newDeviceId)
        }
        val commonHeaders = headerBuilder.addHeaderSafely("package_name", config.packageName)
            .addHeaderSafely("version_code", config.versionCode)
            .addHeaderSafely("language_code", config.languageCode)
            .addHeaderSafely("lang_country_code", config.langCountryCode)
            // UserProfile's nickname holds the country code (NetAntiBanManager reads it so too).
            .addHeaderSafely("country_code", config.nickname)
            .addHeaderSafely("region", config.region)
            .addHeaderSafely("device", "Android")
            .addHeaderSafely("platform", "android")
            .addHeaderSafely("channel", config.channel)
            .addHeaderSafely("from_page", config.fromPage)

        val uuid = UUID.randomUUID()
        // req_id joins a random UUID and the current Unix time in whole seconds with a colon, so a
        // clock reading of 12_345_678 ms yields "<uuid>:12345". The UUID makes the id differ even
        // between requests sent in the same second.
        commonHeaders.addHeaderSafely("req_id", "$uuid:${System.currentTimeMillis() / 1000}")
            .addHeaderSafely("app_name", AppBase.instance.appName)

        // The config map is optional: a null map adds nothing. Its entries are added after all the
        // fixed headers.
        config.getHeaderMap()?.let {
            for (entry in it.entries) {
                headerBuilder.addHeaderSafely(entry.key, entry.value)
            }
        }

        newRequest.headers(headerBuilder.build())
        return chain.proceed(newRequest.build())
    }

}

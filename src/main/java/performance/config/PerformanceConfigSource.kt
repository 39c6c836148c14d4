/*
 * NetworkTask aimed at a fixed performance-config JSON address, fetching the raw OkHttpClient from
 * the app's network service on each access.
 */
package performance.config

import com.lanlatix.weparty.App

import net.eltaria.NetworkTask

import okhttp3.OkHttpClient

class PerformanceConfigSource : NetworkTask {
    override val url = "https://config.example/config-platform/app/performance/performance_config.json"

    override val response: OkHttpClient
        get() = App.instance.networkService.getRaw()
}

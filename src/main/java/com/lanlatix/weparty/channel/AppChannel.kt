package com.lanlatix.weparty.channel

/**
 * Channels fixed by the build flavor rather than read from the package.
 */
enum class AppChannel(private val channel: String) {
    HUAWEI("huawei");

    fun getChannel(): String = channel
}

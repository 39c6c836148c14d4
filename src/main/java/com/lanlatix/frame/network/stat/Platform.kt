package com.lanlatix.frame.network.stat

/**
 * The client platform socket events report.
 */
enum class Platform(val platform: Int) {
    ANDROID(1)
}

/*
 * Describes what an app supplies to AppBase: environment flags, a logger, the app name, deeplink
 * scheme and host, and a platform string.
 */
package com.lanlatix.frame.base

interface AppEnvironment {
    /**
     *  是否是正式环境
     */
    val isRelease: Boolean

    /**
     *  是否是开发环境
     */
    val debugLog: Boolean

    val log: Logs.Logger

    /**
     * app名字
     */
    val appName : String

    /**
     * deeplink host
     */
    val deeplinkHost : String

    /**
     * deeplink scheme
     */
    val deeplinkScheme : String

    /**
     * 是否是线上环境
     */
    val isProdEnv: Boolean

    val platform: String
}

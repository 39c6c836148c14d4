/*
 * Acts as a process-wide AppEnvironment that forwards to an environment installed through
 * setAppBase. Each overridden property is computed on first read and then cached, so values read
 * before setAppBase keep their fallbacks: true for the three flags, empty strings for the text
 * values, and a logger that drops debug output. The remaining getters and functions return those
 * cached values under several names.
 */
package com.lanlatix.frame.base

import android.util.Log

object AppBase : AppEnvironment {
    /**
     * Fallback logger: debug messages are dropped, while info and error messages go to Android's
     * Log.
     */
    private val defaultLogger = object : Logs.Logger {
        override fun d(tag: String, msg: String) {
            // do nothing
        }

        override fun i(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        override fun error(tag: String, msg: String, e: java.lang.Exception?) {
            Log.e(tag, msg, e)
        }
    }

    /**
     * Must be assigned before any property below is first read; a later assignment leaves values
     * already cached unchanged.
     */
    lateinit var appBase : AppEnvironment

    @JvmName("setAppBaseEnv") fun setAppBase(env: AppEnvironment) {
        appBase = env
    }

    /** Callers reach the members both directly and through instance, as properties and as calls. */
    val instance: AppBase get() = this

    val logger: Logs.Logger get() = log

    val appLogger: Logs.Logger get() = log

    val isDebug: Boolean @JvmName("isDebugValue") get() = debugLog

    /**
     * JvmName keeps these functions apart from the JVM getters of same-named properties, such as
     * getLogger for logger.
     */
    @JvmName("loggerCall") fun logger() = log

    @JvmName("getLoggerCall") fun getLogger() = log

    @JvmName("appLoggerCall") fun appLogger() = log

    @JvmName("isDebugCall") fun isDebug() = debugLog

    @JvmName("isReleaseCall") fun isRelease() = isRelease

    @JvmName("isProdEnvCall") fun isProdEnv() = isProdEnv

    @JvmName("getPlatformCall") fun getPlatform() = platform

    @JvmName("getAppNameCall") fun getAppName() = appName

    @JvmName("getDeeplinkSchemeCall") fun getDeeplinkScheme() = deeplinkScheme

    // Defaults to true until an environment is set
    override val debugLog: Boolean by kotlin.lazy {
        // An installed environment reporting false gives false; anything else, including no
        // environment, gives true.
        !(::appBase.isInitialized && !appBase.debugLog)
    }

    override val isRelease: Boolean by kotlin.lazy {
        !(::appBase.isInitialized && !appBase.isRelease)
    }

    override val isProdEnv: Boolean by kotlin.lazy {
        !(::appBase.isInitialized && !appBase.isProdEnv)
    }

    override val platform: String by kotlin.lazy {
        if (::appBase.isInitialized) {
            appBase.platform ?: ""
        } else {
            ""
        }
    }

    override val deeplinkScheme: String by kotlin.lazy {
        if (::appBase.isInitialized) {
            appBase.deeplinkScheme ?: ""
        } else {
            ""
        }
    }

    override val deeplinkHost: String by kotlin.lazy {
        if (::appBase.isInitialized) {
            appBase.deeplinkHost ?: ""
        } else {
            ""
        }
    }

    override val appName: String by kotlin.lazy {
        if (::appBase.isInitialized) {
            appBase.appName ?: ""
        } else {
            ""
        }
    }

    /**
     * Built with this package's unsynchronized lazy, unlike the kotlin.lazy properties above.
     */
    override val log: Logs.Logger by lazy {
        if (::appBase.isInitialized) {
            appBase.log ?: defaultLogger
        } else {
            defaultLogger
        }
    }
}

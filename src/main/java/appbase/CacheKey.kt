package appbase

import app.im.log.Logger
import com.lanlatix.frame.base.AppEnvironment
import com.lanlatix.frame.base.Logs

/**
 * The app's environment, set on AppBase first thing in App.attachBaseContext: a development build
 * (not release, not the production servers), deep links weparty://app/..., logging through the app
 * Logger (Xlog once App.initLogging has run).
 */
class CacheKey : AppEnvironment {
    override val isRelease = false
    override val debugLog = true
    override val log: Logs.Logger = object : Logs.Logger {
        override fun d(tag: String, msg: String) = Logger.d(tag, msg)

        override fun i(tag: String, msg: String) = Logger.i(tag, msg)

        override fun error(tag: String, msg: String, e: java.lang.Exception?) = Logger.e(tag, msg, e)
    }
    override val appName = "weparty"
    override val deeplinkHost = "app"
    override val deeplinkScheme = "weparty"
    override val isProdEnv = false
    override val platform = "android"
}

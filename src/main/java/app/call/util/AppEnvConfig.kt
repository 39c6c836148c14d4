/*
 * Chooses environment-dependent values, a sign key and a sample count, by asking AppBase whether
 * the app runs in production.
 */
package app.call.util

import com.lanlatix.frame.base.AppBase
import com.lanlatix.weparty.WepartyConstants

/**
 * 对外提供 环境相关变量，
 */
object AppEnvConfig {

    fun getSignKey(): String {
        return if (AppBase.instance.isProdEnv()) {
            "PROD_SIGN_KEY_PLACEHOLDER"
        } else "TEST_SIGN_KEY_PLACEHOLDER"
    }

    fun getSampleCount(): Int {
        return if (AppBase.instance.isProdEnv()) {
            // The !! throws NullPointerException if the constant chosen for the current
            // environment is null.
            WepartyConstants.primaryCode!!
        } else WepartyConstants.secondaryCode!!
    }
}

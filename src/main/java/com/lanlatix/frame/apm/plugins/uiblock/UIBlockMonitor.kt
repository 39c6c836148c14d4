/*
 * A plugin that, when enabled, samples the main looper's stack and runs a LooperMonitor watchdog
 * only while the app is in the foreground. setup builds the sampler and watchdog, then registers
 * an activity callback. The first resume after backgrounding re-prepares the sampler's handler and
 * starts the watchdog, and entering the background stops it. The shared foreground flag keeps
 * repeated resumes from restarting it. Events reach the reporter through dispatchEvent.
 */
package com.lanlatix.frame.apm.plugins.uiblock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Looper
import app.apm.APM
import plugin.ApmPlugin
import com.lanlatix.frame.apm.core.base.MonitorEvent
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil

class UIBlockMonitor(val config: UIBlockConfig) : ApmPlugin() {

    private var watchdog: LooperMonitor? = null
    private var foreground = false

    /**
     * Lets callers configure a fresh Builder in a lambda; for example, { enabled = true } keeps
     * timeoutMillis at 3000.
     */
    constructor (config: (UIBlockConfig.Builder) -> Unit) : this(UIBlockConfig.Builder().apply(config).build())

    override fun setup(context: Context): Boolean {
        AppBase.logger.i("UIBlockMonitor", "setup, enable:${config.enabled}")
        if (config.enabled) {
            // Above API 22 samples are taken every 1000 ms; on older levels every 1500 ms.
            val sampler: AbstractStackSampler = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                StackSampler(Looper.getMainLooper(), config, 1000)
            }else{
                StackSampler(Looper.getMainLooper(), config, 1500)
            }

            watchdog = LooperMonitor(sampler)
            AppUtil.addActivityCallback(object : ActivityCallback{
                override fun onActivityResumed(activity: Activity) {
                    // Monitoring starts again on the first resume after going to the background
                    if (!foreground) {
                        foreground = true
                        sampler.ensureHandler()
                        watchdog!!.start()
                    }
                }

                override fun onEnterBackGround() {
                    foreground = false
                    watchdog!!.stop()
                }
            })
            return true
        }
        // When disabled, nothing is registered and setup reports false.
        return false
    }

    fun dispatchEvent(event: MonitorEvent) {
        // Drops the event silently when APM has no instance or reporter.
        APM.getInstance()?.reporter?.dispatch(this, event)
    }

    companion object {
    }

    @SuppressLint("NewApi")
    override fun onReset() {

    }
}

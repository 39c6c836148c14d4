/*
 * A singleton that holds the global config, a map of enabled modules keyed by their config, and a
 * state that moves from IDLE to INITIALIZED to STARTED. Call init first; it applies the config,
 * sets the logger's level and writer, and starts crash protection. addModule works only between
 * init and start. start registers the foreground observer and the activity callbacks, starts each
 * module, and reports the device performance level once. When the process moves to the foreground
 * every module is resumed, and when it moves to the background every module is paused.
 */
package apm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import apm.log.ApmLogger
import com.lanlatix.frame.apmnew.core.ApmState
import com.lanlatix.frame.crash.CrashProtectorLauncher
import com.lanlatix.frame.util.MediaPerformanceUtil
import api.marker.EmptyMarker

object ApmManager {
    val instance get() = this

    private const val tag = "APM/Apm"

    /**
     * This is lateinit, so getApplication, resolveActivityName and addModule throw if they run
     * before setCommonConfig or init.
     */
    private lateinit var commonConfig: EffectConfig

    /**
     * Each config maps to one listener; addModule skips a config that is already a key.
     */
    private val modules = mutableMapOf<EffectBase<*>, EffectListener>()

    var state: ApmState = ApmState.IDLE
        private set

    /**
     * This is null until the first activity resumes.
     */
    private var currentActivityName: String? = null

    var isForeground = false
        private set

    fun getApplication() = commonConfig.application

    internal fun registerActivityCallbacks() {
        getApplication().registerActivityLifecycleCallbacks(ActivityTracker())
    }

    internal fun resolveActivityName(): String? {
        // The config's tokenProvider wins when it is set and returns non-null; otherwise the name
        // of the last resumed activity is used.
        return commonConfig.tokenProvider?.invoke() ?: currentActivityName
    }

    internal fun registerProcessObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundObserver())
    }

    /** 获取已注册的模块 */
    fun <T : EffectListener> getModule(config: EffectBase<T>): T? {
        val module = modules[config]
        // Returns null for a config that was never added. The cast to T is unchecked, so a wrong T
        // only fails where the caller uses the result.
        return if (module is EffectListener) module as T else null
    }

    /** 添加一个模块 */
    fun addModule(config: EffectBase<*>): ApmManager {
        // Modules can only be added after init and before start; in IDLE or STARTED this throws.
        if (state != ApmState.INITIALIZED) throw IllegalStateException("can not add module when state is: $state")
        // A disabled config is ignored without error, and this is still returned for chaining.
        if (config.enabled) {
            if (!modules.containsKey(config))
                modules[config] = config.createView(commonConfig)
        }
        return this
    }

    /** 设置全局配置 */
    fun setCommonConfig(config: EffectConfig) {
        commonConfig = config
        ApmLogger.level = commonConfig.miniLogLevel
        ApmLogger.writer = commonConfig.statLogger
    }

    /** 启动 APM */
    fun start() {
        ApmLogger.info(tag, "start all plugin")
        registerProcessObserver()
        registerActivityCallbacks()
        modules.values.forEach { apm -> apm.start() }
        // The state is set after the modules have started, so addModule is rejected from here on.
        state = ApmState.STARTED
        // 启动完成后上报一次设备性能等级
        startPerformanceReport()
    }

    /** 初始化 */
    fun init(config: EffectConfig): ApmManager {
        if (state != ApmState.IDLE) throw IllegalStateException("can not call init when state is: $state")
        // The state is marked before the config is applied, so a second init call throws even if
        // this one fails partway.
        state = ApmState.INITIALIZED
        setCommonConfig(config)
        CrashProtectorLauncher.start(object : EmptyMarker {})
        return this
    }

    private fun startPerformanceReport() {
        val event = LaunchEvent()
        event.performanceLevel.set(MediaPerformanceUtil.getPerformanceLevel())
        event.reportNow()
    }

    /** Activity 生命周期监听 全局有效 */
    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // simpleName drops the package, so activities with the same simple name in different
            // packages look the same.
            currentActivityName = activity.javaClass.simpleName
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** APP 的生命周期监听 */
    private class ForegroundObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            ApmLogger.debug(tag, "Enter Foreground")
            isForeground = true
            modules.values.forEach {
                it.resume()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            ApmLogger.debug(tag, "Enter Background")
            isForeground = false
            modules.values.forEach {
                it.pause()
            }
        }
    }
}

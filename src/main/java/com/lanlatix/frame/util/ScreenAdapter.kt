/*
 * Sets up AutoSize screen adaptation against a 375 by 667 dp design and restarts the app when the
 * system display settings change. initAutoSize must run first: it caches the system density values
 * and screen dp size, configures AutoSize, and registers a configuration callback and an activity
 * callback. On each configuration change the current system values are compared with that cache
 * and the shared needRestart flag is set. When the app next comes to the foreground, the activity
 * callback reads the flag and restarts the app if it is set. The cache is filled only during
 * initAutoSize.
 */
package com.lanlatix.frame.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog

object ScreenAdapter {
    /**
     * Baseline values captured by cacheSystemMetrics and compared against on every configuration
     * change.
     */
    private var screenWidthDp = 0
    private var screenHeightDp = 0
    private var systemDensityDpi = 0
    private var systemDensity = 0f
    private var systemScaledDensity = 0f
    private var systemXdpi = 0f
    /**
     * Set by checkIfNeedRestart and read when the app returns to the foreground.
     */
    private var needRestart = false

    /**
     * 屏幕适配初始化
     *
     * @param log 是否开启调试日志
     */
    fun initAutoSize(application: Application, log: Boolean) {
        // Cached before any AutoSize setup so later comparisons have a baseline.
        cacheSystemMetrics()
        // 解决进程不一致的问题
        AutoSize.initCompatMultiProcess(application)
        // 初始化
        AutoSize.checkAndInit(application)
        // 根据屏幕宽高比选择基准
        val baseOnWidth = ScreenUtils.getScreenWidth() * 1.0f / ScreenUtils.getScreenHeight() <= 0.5622189f
        // 初始化适配配置类
        val autoSizeConfig = AutoSizeConfig.getInstance()
        autoSizeConfig.setLog(log)
            .setDesignWidthInDp(375)
            .setDesignHeightInDp(667)
            .setBaseOnWidth(baseOnWidth)
            .setUseDeviceSize(true)
            .setOnAdaptListener(AdaptLogListener())
        application.registerComponentCallbacks(ConfigChangeCallbacks())
        AppUtil.addActivityCallback(ActivityLifecycleHandler())
    }

    private fun cacheSystemMetrics() {
        // 缓存系统的DisplayMetrics
        val dm = Resources.getSystem().displayMetrics
        systemDensity = dm.density
        systemDensityDpi = dm.densityDpi
        systemScaledDensity = dm.scaledDensity
        systemXdpi = dm.xdpi
        // 缓存系统的Configuration
        val cfg = Resources.getSystem().configuration
        screenWidthDp = cfg.screenWidthDp
        // Screen height in dp is cached, and later compared, only below this API level; otherwise
        // it stays 0 and is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            screenHeightDp = cfg.screenHeightDp
        }
    }

    /**
     * Stops at the first value that differs from the cache and sets needRestart; if nothing
     * differs, the flag is left unchanged. Landscape or an uninitialised AutoSize clears it
     * instead.
     */
    private fun checkIfNeedRestart(newConfig: Configuration) {
        if (!AutoSize.checkInit()) {
            needRestart = false
            AutoSizeLog.d("checkIfNeedRestart, !AutoSize.checkInit()")
            return
        }
        // 横屏时不刷新
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeLog.d("checkIfNeedRestart, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE")
            needRestart = false
            return
        }
        // Reads the system-wide configuration rather than newConfig, so the comparison uses the
        // same source as the cache.
        val systemCfg = Resources.getSystem().configuration
        val newScreenWidthDp = systemCfg.screenWidthDp
        // 必须使用当前的 Configuration
        if (newScreenWidthDp != screenWidthDp) {
            AutoSizeLog.d("checkIfNeedRestart, configuration.screenWidthDp($newScreenWidthDp) != mScreenWidthDp($screenWidthDp)")
            needRestart = true
            return
        }
        // 必须使用当前的 Configuration
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val newScreenHeightDp = systemCfg.screenHeightDp
            if (newScreenHeightDp != screenHeightDp) {
                AutoSizeLog.d("checkIfNeedRestart, configuration.screenHeightDp($newScreenHeightDp) != mScreenHeightDp($screenHeightDp)")
                needRestart = true
                return
            }
        }
        val dm = Resources.getSystem().displayMetrics
        // 必须使用当前的 DisplayMetrics
        if (dm.density != systemDensity) {
            AutoSizeLog.d("checkIfNeedRestart, displayMetrics.density(${dm.density}) != mSystemDensity($systemDensity)")
            needRestart = true
            return
        }
        // 必须使用当前的 DisplayMetrics
        if (dm.densityDpi != systemDensityDpi) {
            AutoSizeLog.d("checkIfNeedRestart, displayMetrics.densityDpi(${dm.densityDpi}) != mSystemDensityDpi($systemDensityDpi)")
            needRestart = true
            return
        }
        // 必须使用当前的 DisplayMetrics
        if (dm.scaledDensity != systemScaledDensity) {
            AutoSizeLog.d("checkIfNeedRestart, displayMetrics.scaledDensity(${dm.scaledDensity}) != mSystemScaledDensity($systemScaledDensity)")
            needRestart = true
            return
        }
        // 必须使用当前的 DisplayMetrics
        if (dm.xdpi != systemXdpi) {
            AutoSizeLog.d("checkIfNeedRestart, displayMetrics.xdpi(${dm.xdpi}) != mSystemXDpi($systemXdpi)")
            needRestart = true
            return
        }
    }

    /**
     * 检查是否需要重启
     */
    private fun isRestartNeeded(): Boolean {
        if (!AutoSize.checkInit()) {
            return false
        }
        return needRestart
    }


    private class ActivityLifecycleHandler : ActivityCallback {
        override fun onEnterForeGround() {
            super.onEnterForeGround()
            if (isRestartNeeded()) {
                AutoSizeLog.d("AppUtil.rebootApp()")
                AppUtil.restartApp()
            }
        }
    }

    /**
     * Only configuration changes matter here; low memory is ignored.
     */
    private class ConfigChangeCallbacks : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            checkIfNeedRestart(newConfig)
        }

        override fun onLowMemory() {

        }
    }

    /**
     * Logs the class name of the adapted target before and after AutoSize adapts it.
     */
    private class AdaptLogListener : onAdaptListener {
        override fun onAdaptBefore(target: Any, activity: Activity) {
            AutoSizeLog.d("${target.javaClass.name} onAdaptBefore!")
        }

        override fun onAdaptAfter(target: Any, activity: Activity) {
            AutoSizeLog.d("${target.javaClass.name} onAdaptAfter!")
        }
    }

}

/*
 * Initializes the TCMediaX and TXLiveBase SDKs from a TCEffectConfig2 and keeps retrying TCMediaX
 * licensing until it succeeds. init must run first, because applyLicense and nextLicenseKey read
 * the stored config. Each license result reaches licenseCallback, which reports a stat event and
 * clears licenseInProgress. It then either sets isLicensed or retries: immediately for the first
 * three failures, and after 30 seconds for any later failure.
 */
package com.lanlatix.frame.tceffect

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.tceffect.stat.TCEffectStatEvent
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.postUiDelayed
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener
import com.tencent.tcmediax.api.ILicenseCallback
import com.tencent.tcmediax.api.TCMediaXBase
import effectconfig.TCEffectConfig2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TCEffectManager {

    /**
     * Null until init runs, and applyLicense returns without acting while it is null.
     */
    private var config: TCEffectConfig2? = null

    private var keyIndex = 0

    @Volatile
    var isLicensed = false
        private set

    /**
     * Makes applyLicense skip calls while a request is still waiting for its result; it is cleared
     * in the callback.
     */
    @Volatile
    private var licenseInProgress = false

    val licenseKey: String
        get() = config?.licenseKey.orEmpty()

    fun init(config: TCEffectConfig2) {
        this.config = config
        TCMediaXBase.getInstance().setLogEnable(AppUtil.appContext, config.logEnabled)

        // Runs on the worker pool so init does not wait on file I/O.
        CoroutineScope(Dispatcher.workerThreadPool).launch {
            clearOldLogFiles()
        }

        applyLicense()

        // TXLiveBase gets only the first configured key, or null for an empty list.
        TXLiveBase.getInstance().setLicence(AppUtil.appContext, config.licenseKeys.getOrNull(0), config.licenseUrl)
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onUpdateNetworkTime(errCode: Int, errMsg: String) {
                if (errCode != 0) {
                    TXLiveBase.updateNetworkTime()
                }
            }
        })
        TXLiveBase.updateNetworkTime()
    }

    /**
     * One lazily created callback serves every setLicense call.
     */
    private val licenseCallback by lazy {
        object : ILicenseCallback {
            override fun onResult(errCode: Int, errMsg: String) {
                AppBase.instance.logger.i("TCEffectManager", "setLicenseCallback, errCode:$errCode, msg:$errMsg")
                TCEffectStatEvent(TCEffectStatEvent.Action.INIT).apply {
                    codeParam.setValue(errCode)
                    errorParam.setValue(if (errCode == 0) null else errMsg)
                }.report()

                // Cleared before any retry, because applyLicense would otherwise return early.
                licenseInProgress = false
                if (errCode == 0) {
                    isLicensed = true
                } else {
                    // retryCount is never reset: failures 1 to 3 retry at once, and failure 4 and
                    // every later one posts the delayed runnable.
                    retryCount++
                    if (retryCount <= 3) {
                        // 最多立即重试三次
                        applyLicense()
                    } else {
                        // 超过重试次数后，30 秒后再试
                        postUiDelayed(retrySetLicenseRunnable, 30000L)
                    }
                }
            }
        }
    }

    /**
     * Posted to the UI thread, it moves the retry onto the worker pool.
     */
    private val retrySetLicenseRunnable by lazy {
        Runnable {
            CoroutineScope(Dispatcher.workerThreadPool).launch {
                applyLicense()
            }
        }
    }

    private var retryCount = 0

    private fun nextLicenseKey(): String? {
        val keys = config?.licenseKeys
        if (keys.isNullOrEmpty()) return null
        // With keys [a, b], successive calls return a, then b, then a random key each time.
        val key = if (keyIndex >= keys.size) { keys.random() } else { keys[keyIndex++] }
        // The raw key is used when the conversion yields null.
        return config?.convertLicenseKey(key) ?: key
    }

    fun applyLicense() {
        val cfg = config ?: return
        if (licenseInProgress) return
        licenseInProgress = true
        TCMediaXBase.getInstance().setLicense(AppUtil.appContext, nextLicenseKey(), cfg.licenseUrl, licenseCallback)
    }

    /** 清理旧的 TCMediaX 日志文件，默认保留 3 天。 */
    fun clearOldLogFiles(keepDays: Int = 3) {
        try {
            val dir = AppUtil.appContext.getExternalFilesDir("TCMediaXLog") ?: return
            val files = dir.listFiles() ?: return
            // With keepDays 3, files dated more than 72 hours before now are deleted.
            val keepMillis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(keepDays.toLong())
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            var deleteCount = 0
            for (file in files) {
                if (!file.isFile) continue
                val fileName = file.name
                val start = fileName.indexOf('_')
                val end = fileName.lastIndexOf('.')
                // Uses the text between the first underscore and the last dot, as in
                // prefix_yyyy-MM-dd.txt; other names or unparsable text fall back to lastModified.
                val timeMs = if (start > -1 && end > start) {
                    val timeText = fileName.substring(start + 1, end)
                    try {
                        sdf.parse(timeText)?.time
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                } ?: file.lastModified()

                if (timeMs < keepMillis) {
                    if (file.delete()) {
                        deleteCount++
                    }
                }
            }
            if (deleteCount > 0) {
                AppBase.instance.logger.i("TCEffectManager", "clearOldTCMediaXLogFiles, keepDays:${keepDays}, deleteCount:$deleteCount")
            }
        } catch (e: Exception) {
            // Any exception is logged and ends the cleanup without rethrowing.
            AppBase.instance.logger.error("TCEffectManager", "clearOldTCMediaXLogFiles error:$e")
        }
    }
}

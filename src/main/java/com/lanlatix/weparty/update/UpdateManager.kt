/*
 * Decides whether and how to offer an in-app update through Play Core, combining a remotely
 * configured set of force-update version codes with the store's update info. Config comes from the
 * global config manager at construction or on change, is applied on the UI thread, and then starts
 * a check on the top activity. checkUpdate does nothing until config has been applied once, and it
 * keeps only a weak reference to the activity used to launch update flows. A finished flexible
 * download, seen by the install-state listener or by the check itself, leads to a restart dialog
 * that completes the update.
 */
package com.lanlatix.weparty.update

import androidx.fragment.app.FragmentActivity
import app.commonui.resources.ResourceHelper
import app.im.log.Logger
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.storage.AppPref
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class UpdateManager : UpdateChecker, ConfigChangeListener {
    /**
     * Created on first use with the application context, so it is not tied to any single activity.
     */
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(AppUtil.getAppContext()) }
    /**
     * Weak, so a pending Play task does not hold a finished activity; startUpdateFlow skips
     * quietly once it is gone.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Only DOWNLOADED gets a response; every other install state is ignored.
     */
    private val installStateListener: InstallStateUpdatedListener by lazy {
        InstallStateUpdatedListener {
            when (it.installStatus()) {
                InstallStatus.DOWNLOADED -> showCompleteUpdateDialog()
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Codes build up across config changes, because entries are only ever added here.
     */
    private val forceUpdateVersionCodes = mutableSetOf<Int>()
    private var configLoaded = false

    /**
     * Posts to the UI thread so the state change and the check that follows, which can show
     * dialogs, run there.
     */
    private fun applyConfigAsync(config: List<String>) {
        runOnUiThread {
            applyForceUpdateConfig(config)
        }
    }

    private fun applyForceUpdateConfig(config: List<String>) {
        configLoaded = true
        // Non-numeric entries are dropped, e.g. ["120","abc"] adds only 120.
        forceUpdateVersionCodes.addAll(config.mapNotNull { it.toIntOrNull() }.toSet())
        // With no FragmentActivity on top, the config is still stored and the next checkUpdate
        // call uses it.
        val topActivity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        checkUpdate(topActivity)
    }

    init {
        globalConfigManager.apply {
            // Registers for changes first, then applies any cached config at once so a value
            // loaded earlier is not missed.
            addConfigListener(GlobalConfigType.GLOBAL_FORCE_UPDATE, this@UpdateManager)
            // 如果已经有内存缓存的配置了，则立即处理配置变更
            getCachedConfigs(GlobalConfigType.GLOBAL_FORCE_UPDATE)?.let { applyConfigAsync(it) }
        }
    }

    /**
     * True when any configured code is newer than the running build, e.g. {118,121} with current
     * 120 gives true and with current 121 gives false.
     */
    private fun isForceUpdateRequired(): Boolean {
        if (forceUpdateVersionCodes.isEmpty()) {
            return false
        }
        val currentVersionCode = AppVersionHelper.versionCode
        for (versionCode in forceUpdateVersionCodes) {
            if (versionCode > currentVersionCode) {
                return true
            }
        }
        return false
    }

    override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_FORCE_UPDATE) {
            applyConfigAsync(config)
        }
    }

    override fun checkUpdate(activity: FragmentActivity) {
        // Keeps store-driven prompts from running before the force-update rules are known.
        if (!configLoaded) {
            return // 如果配置未加载，则不进行更新检查
        }
        activityRef = WeakReference(activity)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            Logger.i("tag_update", "check update success, availableVersionCode:${it.availableVersionCode()}")
            // Branches are tried in order, so a finished download always wins over a new prompt.
            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                showCompleteUpdateDialog()
            } else if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // An immediate update that was already started is resumed.
                startUpdateFlow(it, AppUpdateType.IMMEDIATE)
            } else if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Immediate when forced or when priority is 5 and allowed; otherwise flexible,
                // where a null staleness counts as 0 and passes.
                if (isForceUpdateRequired()) {
                    // 如果强制更新的话，不论优先级如何都弹出立即更新
                    startUpdateFlow(it, AppUpdateType.IMMEDIATE)
                } else if (it.updatePriority() == 5 && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // 更新优先级为5的时候，则进行立即更新
                    startUpdateFlow(it, AppUpdateType.IMMEDIATE)
                } else if ((it.clientVersionStalenessDays() ?: 0) >= 0 &&
                    it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // 弹出自主更新，但需要注意如果最近一周弹出过了，则不再弹出
                    val lastStartFlexUpdateTime = AppPref.startFlexUpdateTime
                    val currentTime = System.currentTimeMillis()
                    // min/max keep the gap non-negative even if the stored time is later than now.
                    val dayDiff = DateUtils.daysBetween(
                        startDate = Date(min(lastStartFlexUpdateTime, currentTime)),
                        endDate = Date(max(lastStartFlexUpdateTime, currentTime))
                    )
                    // E.g. last prompt 3 days ago returns here, while 8 days ago prompts again and
                    // records the new time.
                    if (dayDiff < 7) {
                        return@addOnSuccessListener
                    }
                    // Saved before launching, so a flow that throws still counts as this week's
                    // prompt.
                    AppPref.startFlexUpdateTime = System.currentTimeMillis()
                    startUpdateFlow(it, AppUpdateType.FLEXIBLE)
                }
            }
        }.addOnFailureListener {
            Logger.i("tag_update", "check update failed, error:$it")
        }

        // Lets a flexible download that finishes later trigger the restart dialog.
        appUpdateManager.registerListener(installStateListener)
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, type: Int) {
        val activity = activityRef?.get() ?: return
        try {
            // 2001 is the request code handed back in the activity result.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                type,
                activity,
                2001
            )
        } catch (e: Exception) {
            // Failures are only logged, with no retry.
            Logger.e("tag_update", "startUpdate exp:$e")
        }
    }

    private fun showCompleteUpdateDialog() {
        // Uses the current top activity rather than activityRef, so the dialog appears on whatever
        // screen is showing when the download ends.
        val topActivity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        CommonDialog.Builder()
            .setMessage(ResourceHelper.getString(R.string.common_update_downloaded))
            .setPositiveText(ResourceHelper.getString(R.string.common_restart))
            .setOnPositive {
                // Installs the downloaded update, which restarts the app.
                appUpdateManager.completeUpdate()
            }
            .setShowDefaultCancel(true)
            .setCanceledOnTouchOutside(false)
            .build()
            .show(topActivity.supportFragmentManager)
    }
}

/*
 * Wraps the Play Core split install manager from AAB to query, start, cancel and defer installs of
 * dynamic feature modules. installNow checks whether the module is already installed or
 * downloading, then checks launch, network and Play services preconditions, and reports any
 * failure through module.onFailed with an ErrorCode value. Only after those checks does it start
 * an install, whose listeners either store the session id on the module or send the failure to
 * onInstallFailure. That stored sessionId is the shared state: getSessionState, isDownloading and
 * cancelInstall act only when it is positive.
 */
package com.lanlatix.frame.aab.install

import android.annotation.TargetApi
import android.os.Build
import android.os.SystemClock
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.aab.DynamicModule
import com.lanlatix.frame.aab.constant.ErrorCode
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.readCachedNetworkAvailable
import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import app.commonui.resources.ViewInflater
import java.util.HashSet

/**
 * 模块安装器。
 */
internal class ModuleInstaller {

    /**
     * An empty set on error means every module then reads as not installed rather than crashing
     * the caller.
     */
    fun getInstalledModules(): Set<String> {
        return try {
            AAB.getSplitInstallManager().getInstalledModules()
        } catch (e: Exception) {
            AppBase.logger.e("tag_aab_install", "getInstalledModules caught an exception.", e)
            HashSet()
        }
    }

    fun isDownloading(module: DynamicModule): Boolean {
        return try {
            // With no session id getSessionState gives null, so the result is false. A
            // still-pending task counts as downloading. isSuccessful is checked before result is
            // read, so a failed task yields false without throwing.
            getSessionState(module)?.let { task ->
                // 任务没有完成或者任务完成且是下载中
                !task.isComplete || (task.isSuccessful && task.result.status() == SplitInstallSessionStatus.DOWNLOADING)
            } ?: false
        } catch (e: Exception) {
            AppBase.logger.e("tag_aab_install", "isDownloading caught an exception.", e)
            false
        }
    }

    /**
     * Synchronized serialises this check-then-start sequence for threads that call the same
     * instance.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun installNow(module: DynamicModule) {
        if (AAB.isInstalled(module) || AAB.isDownloading(module)) {
            return
        }

        try {
            val start = SystemClock.elapsedRealtime()

            val featureName: String = module.getFeatureName()
            // The checks run in order, and the first one that fails reports its code and returns
            // without starting an install.
            if (AppUtil.firstLaunch) {
                AppBase.logger.i("tag_aab_install", "Ready to download dynamic $featureName fail, app enter background.")
                module.onFailed(ErrorCode.NOT_FOREGROUND.code)
                return
            } else if (!readCachedNetworkAvailable()) {
                AppBase.logger.i("tag_aab_install", "Ready to download dynamic $featureName fail, network is not available.")
                module.onFailed(ErrorCode.NOT_NETWORK_AVAILABLE.code)
                return
            } else if (!ViewInflater.isGooglePlayServicesAvailable(AAB.getAppContext())) {
                AppBase.logger.i("tag_aab_install", "Ready to download $featureName fail, google service is not available.")
                module.onFailed(ErrorCode.NOT_GOOGLE_SERVICE_AVAILABLE.code)
                return
            }

            AppBase.logger.i("tag_aab_install", "Start to download $featureName")

            val builder = SplitInstallRequest.newBuilder()
            builder.addModule(featureName)
            // The listeners run later. sessionId is set only on success, so until then
            // cancelInstall and getSessionState treat the module as having no session.
            AAB.getSplitInstallManager().startInstall(builder.build())
                .addOnSuccessListener { sessionId ->
                    module.sessionId = sessionId
                    AppBase.logger.i("tag_aab_install", "addOnSuccessListener for downloading dynamic module: $featureName")
                }
                .addOnFailureListener { exception ->
                    onInstallFailure(featureName, module, exception)
                }
                .addOnCompleteListener {
                    onInstallComplete(featureName, it)
                }
        } catch (e: Exception) {
            // Exceptions caught here are only logged, and module.onFailed is not called for them.
            AppBase.logger.e("tag_aab_install", "startInstall caught an exception, ", e)
        }
    }

    fun cancelInstall(module: DynamicModule) {
        try {
            // A sessionId of zero or below means no session has been recorded, so there is nothing
            // to cancel.
            if (module.sessionId > 0) {
                AAB.getSplitInstallManager().cancelInstall(module.sessionId)
            }
        } catch (e: Exception) {
            AppBase.logger.e("tag_aab_install", "cancelInstall caught an exception, ", e)
        }
    }

    fun deferredInstall(moduleList: List<String>) {
        try {
            // The whole list is passed in a single call, and errors are only logged.
            AAB.getSplitInstallManager().deferredInstall(moduleList)
        } catch (e: Exception) {
            AppBase.logger.e("tag_aab_install", "deferredInstall caught an exception.", e)
        }
    }

    fun getSessionState(module: DynamicModule): Task<SplitInstallSessionState>? {
        if (module.sessionId <= 0) {
            return null
        }
        // This call is not wrapped in a try, so exceptions reach the caller; isDownloading catches
        // them.
        return AAB.getSplitInstallManager().getSessionState(module.sessionId)
    }

    fun isModuleInstalled(module: DynamicModule): Boolean {
        // A failed lookup in getInstalledModules reads here as not installed.
        return getInstalledModules().contains(module.getFeatureName())
    }

    companion object {

        private fun onInstallFailure(
            featureName: String,
            module: DynamicModule,
            exception: Exception
        ) {
            if (exception is SplitInstallException) {
                val errorCode = exception.errorCode
                AppBase.logger.e(
                    "tag_aab_install",
                    "Downloading $featureName fail, the errorCode is $errorCode",
                    exception
                )
                // For example, errorCode -1 calls module.register() and then onFailed(-1), while
                // -6 only calls onFailed(-6).
                if (errorCode == ErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED.code) {
                    module.register()
                }
                module.onFailed(errorCode)
            } else {
                AppBase.logger.e(
                    "tag_aab_install",
                    "Downloading $featureName fail, not SplitInstallException.",
                    exception
                )
                // Any other exception type is reported as 1003.
                module.onFailed(ErrorCode.NOT_SPLIT_INSTALL_EXCEPTION.code)
            }
        }

        private fun onInstallComplete(
            featureName: String,
            task: Task<*>
        ) {
            // Runs after the success or failure listener and only logs.
            AppBase.logger.i("tag_aab_install", "addOnCompleteListener for downloading dynamic module: $featureName")
        }
    }
}

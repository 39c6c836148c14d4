/*
 * Runs emulator and virtual-app detection on Dispatcher.thread and caches the emulator and
 * virtual-app results in nullable AtomicBoolean fields. init starts the emulator check in the
 * background, so isEmulatorCached can later return its result without suspending. isVirtualApk
 * combines five detector checks, one of which reads a local file at config.name's cache path.
 * checkRemoteVirtualAppConfig downloads that config again and runs only the blacklist check on it.
 */
package com.lanlatix.frame.security

import emulator.EmulatorDetector
import app.config.provider.NameProvider
import app.im.log.Logger
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.storageService
import com.lanlatix.frame.util.AppUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import security.guard.SecurityChecker as VirtualApkDetector

class SecurityService(val config: NameProvider) : SecurityChecker {

    /**
     * Null until a check finishes; the ?: on read then falls through to running the detector.
     */
    private var emulatorResult: AtomicBoolean? = null
    private var virtualApkResult: AtomicBoolean? = null

    override suspend fun isEmulator(): Boolean {
        // A cached value returns at once; otherwise detection runs on Dispatcher.thread instead of
        // the caller's thread.
        return emulatorResult?.get() ?: withContext(Dispatcher.thread) {
            val result = EmulatorDetector.checkEmulator(AppUtil.appContext, null)
            Logger.info("tag_security", "isEmulator: $result")
            // Reuses the AtomicBoolean if one already exists, otherwise creates it, then stores
            // the result.
            emulatorResult = (emulatorResult ?: AtomicBoolean()).apply {
                set(result)
            }
            result
        }
    }

    override fun isEmulatorCached(): Boolean {
        // Never suspends or starts detection: returns false until isEmulator has completed once,
        // for example just after init.
        return emulatorResult?.get() ?: false
    }

    override fun init() {

        // The launched result is not returned; it is only seen through the cached field.
        CoroutineScope(Dispatcher.thread).launch {
            isEmulator()
        }
    }

    override suspend fun checkRemoteVirtualAppConfig(): Boolean = withContext(Dispatcher.thread) {
        // forceDownload = true fetches the config on every call rather than relying on an earlier
        // copy.
        when (val result = downloadManager.downloadResource(config.name, TaskPriority.LOW, forceDownload = true)) {
            is Result2.Success -> {
                AppBase.appLogger().d("tag_security", "check remote config ${result.data}")
                // The blacklist check's Boolean becomes this function's result.
                VirtualApkDetector.hasBlacklistedAppDir(AppUtil.appContext, result.data.use())
            }

            is Result2.Failure -> {
                AppBase.appLogger().error(
                    "tag_security",
                    "failed to download remote config: ${result.error}"
                )
                // A failed download is treated as no blacklisted directory found.
                false
            }
        }
    }

    override suspend fun isVirtualApk(): Boolean {
        // All five checks run whenever the cache is empty, because each is assigned to its own val
        // before the || combines them.
        return virtualApkResult?.get() ?: withContext(Dispatcher.thread) {
            val checkByPrivateFilePath = VirtualApkDetector.isDuplicatedInstall(AppUtil.appContext)
            val checkByOriginApkPackageName = VirtualApkDetector.isDataDirMismatched(AppUtil.appContext)
            val isSystemDualApp = VirtualApkDetector.isSecondaryUser()
            val isRunningInVirtualApk = VirtualApkDetector.tryBindLocalSocket(AppUtil.appContext.packageName)
            // Reads a local file at config.name's cache path instead of downloading, unlike
            // checkRemoteVirtualAppConfig.
            val checkByBlacklistFilePath = VirtualApkDetector.hasBlacklistedAppDir(AppUtil.appContext, storageService.getStorageFile().createFile(config.name.getCacheFilePath()).use())
            // Any single positive check marks the app as running in a virtual environment
            val result = checkByPrivateFilePath || checkByOriginApkPackageName || isSystemDualApp || isRunningInVirtualApk || checkByBlacklistFilePath
            AppBase.appLogger().i(
                "tag_security",
                "isVirtualApk:$result, " +
                        "checkByPrivateFilePath:$checkByPrivateFilePath, " +
                        "checkByOriginApkPackageName:$checkByOriginApkPackageName, " +
                        "isSystemDualApp:$isSystemDualApp, " +
                        "isRunningInVirtualApk:$isRunningInVirtualApk, " +
                        "checkByBlacklistFilePath:$checkByBlacklistFilePath"
            )
            // Cached like emulatorResult, so later calls skip all five checks.
            virtualApkResult = (virtualApkResult ?: AtomicBoolean()).apply {
                set(result)
            }
            result
        }
    }
}

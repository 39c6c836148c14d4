/*
 * Backs SharedPreferences requests with MMKV and supplies a file storage service. The first
 * getSharedPreferences call triggers init, which sets up MMKV from the shared companion config and
 * registers this object as MMKV's handler. Later calls open one MMKV instance per name and copy
 * data over from the platform preferences once per name. MMKV errors, CRC failures and file length
 * errors arrive through the handler callbacks and are passed to the config's event tracker. Config
 * must be set before the first preference request or storage file access, because init and the
 * lazy file service read it at those points.
 */
package com.lanlatix.frame

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.storage.StorageProvider
import com.lanlatix.frame.storage.constant.Action
import com.lanlatix.frame.storage.constant.Type
import com.lanlatix.frame.storage.file.FileService
import com.lanlatix.frame.storage.file.FileStorageService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.NativeLoader.loadLibrarySafely
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import app.storage.config.AppStorageConfig
import app.storage.config.DefaultStorageConfig

internal class StorageService : StorageProvider, MMKVHandler {

    /**
     * Three states: null means init has not run or found no application context, true means MMKV
     * is ready, and false means init threw and callers get the platform preferences.
     */
    @Volatile
    private var isInitialized: Boolean? = null

    /**
     * Names already migrated in this process, so the import and clearing of old data happen at
     * most once per name.
     */
    private val importedNames = HashSet<String>()
    /**
     * Names starting with this prefix are never migrated from the platform preferences.
     */
    private val sp = "pref_"

    /**
     * Returning true makes MMKV send its own log output to mmkvLog.
     */
    override fun wantLogRedirecting(): Boolean = true

    @SuppressLint("CommitPrefEdits")
    override fun getSharedPreferences(
        name: String,
        mode: Int,
        provider: () -> SharedPreferences
    ): SharedPreferences {
        // A null state retries init on every call, so a missing context early on does not turn
        // MMKV off for good.
        if (isInitialized == null) {
            init()
        }
        // A failed or skipped init falls back to the preferences the caller's provider returns.
        if (isInitialized != true) return provider()

        val mmkv: MMKV = MMKV.mmkvWithID(name, mode)
        val prefs = mmkv
        // Example: "settings" is imported on its first request and skipped afterwards, while
        // "pref_user" is never imported.
        if (!name.startsWith(sp) && !importedNames.contains(name)) {
            val old = provider()
            // 每个名字只需要 import 一次
            importedNames.add(name)
            val st = SystemClock.elapsedRealtime()
            prefs.importFromSharedPreferences(old)
            // Clearing after the copy leaves the MMKV instance as the only holder of these values.
            old.edit().clear().apply()
            AppBase.instance.logger.i(
                "tag_storage_sp",
                "hookSharedPreferences, name:$name, import time:${SystemClock.elapsedRealtime() - st}"
            )
        }
        return prefs
    }

    override fun mmkvLog(
        level: MMKVLogLevel?,
        file: String?,
        line: Int,
        function: String?,
        msg: String?
    ) {
        when (level) {
            // Only errors go to the event tracker, with null text fields sent as empty strings;
            // warnings are only logged and other levels are dropped.
            MMKVLogLevel.LevelError -> {
                val map = mapOf(
                    "action" to Action.MMKV.action,
                    "type" to Type.LOG_ERROR.type,
                    "file" to (file ?: ""),
                    "line" to line.toString(),
                    "function" to (function ?: ""),
                    "message" to (msg ?: ""),
                    "device_id" to config.namespace,
                )
                config.eventTracker.onUpdate(map)
                AppBase.instance.logger.error(
                    "tag_storage_sp",
                    "mmkvLog, file:$file line:$line function:$function msg:$msg"
                )
            }
            MMKVLogLevel.LevelWarning -> {
                AppBase.instance.logger.i(
                    "tag_storage_sp",
                    "mmkvLog, file:$file line:$line function:$function msg:$msg"
                )
            }
            else -> Unit
        }
    }

    override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic {
        val map = mapOf(
            "action" to Action.MMKV.action,
            "type" to Type.CRC_CHECK_FAIL.type,
            "mmap_id" to (mmapID ?: ""),
            "device_id" to config.namespace,
        )
        config.eventTracker.onUpdate(map)
        // Discard tells MMKV to drop the data that failed the check instead of trying to recover
        // it.
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic {
        val map = mapOf(
            "action" to Action.MMKV.action,
            "type" to Type.FILE_LENGTH_ERROR.type,
            "mmap_id" to (mmapID ?: ""),
            "device_id" to config.namespace,
        )
        config.eventTracker.onUpdate(map)
        // File length errors are handled the same way as CRC failures: reported, then discarded.
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    private fun init() {
        val ctx = AppUtil.applicationContext
        if (ctx == null) {
            AppBase.instance.logger.error("tag_storage_sp", "init, ctx is null")
            return
        }

        try {
            val loader = MMKV.LibLoader { lib -> loadLibrarySafely(lib) }
            // A null or empty rootDir keeps MMKV's default directory.
            if (config.rootDir.isNullOrEmpty()) {
                MMKV.initialize(ctx, loader)
            } else {
                MMKV.initialize(ctx, config.rootDir, loader)
            }
            // Registering routes the log and error callbacks above to this object.
            MMKV.registerHandler(this)
            isInitialized = true
        } catch (t: Throwable) {
            AppBase.instance.logger.error("tag_storage_sp", "init, e:$t")
            isInitialized = false
        }
        AppBase.instance.logger.i("tag_storage_sp", "init, isInit:$isInitialized")
    }

    companion object {
        /**
         * Shared by every instance; it is read during init and on the first file storage access.
         */
        var config: AppStorageConfig = DefaultStorageConfig()
    }

    /**
     * Created on the first getStorageFile call, using the cache limit from config at that moment.
     */
    private val fileStorage: FileService by lazy {
        FileStorageService(config.cacheLimit)
    }

    override fun getStorageFile(): FileService = fileStorage
}

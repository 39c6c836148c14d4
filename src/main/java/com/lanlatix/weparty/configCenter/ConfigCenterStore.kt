/*
 * Reads and writes config JSON by key. Remote copies are kept as files in the app's config_center
 * folder, and baseline copies are read from the config_center assets folder. Read and write
 * failures are logged and become null or a no-op instead of throwing.
 */
package com.lanlatix.weparty.configCenter

import android.util.Log
import com.lanlatix.frame.util.AppUtil
import java.io.File

class ConfigCenterStore {

    companion object {
    }

    /**
     * The folder is created on first access, and later calls reuse the same File.
     */
    val configCenterDir: File by lazy {
        File(AppUtil.appContext.filesDir, "config_center").apply { mkdirs() }
    }

    /** 加载内置 baseline，失败时返回 null */
    fun loadBaseline(configKey: String): String? {
        return try {
            AppUtil.appContext.assets.open("config_center/baseline_$configKey.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            Log.e("tag_config_center_store", "loadBaseline $configKey failed", e)
            null
        }
    }

    /** 持久化远端拉取最新的数据 */
    fun saveRemote(configKey: String, json: String) {
        try {
            val targetFile = File(configCenterDir, "remote_$configKey.json")
            val tempFile = File(configCenterDir, "remote_$configKey.json.tmp")
            // 写入临时缓存文件
            tempFile.writeText(json)
            // loadRemote reads only the final name and never the .tmp file.
            tempFile.renameTo(targetFile)
        } catch (e: Exception) {
            Log.e("tag_config_center_store", "saveRemote $configKey failed", e)
        }
    }

    /** 加载本地缓存数据 */
    fun loadRemote(configKey: String): String? {
        val file = File(configCenterDir, "remote_$configKey.json")
        // A missing file returns null without logging, so a key that has never been saved goes
        // straight to the baseline.
        return if (file.exists()) {
            try {
                file.readText()
            } catch (e: Exception) {
                Log.e("tag_config_center_store", "loadRemote $configKey failed", e)
                null
            }
        } else null
    }

}

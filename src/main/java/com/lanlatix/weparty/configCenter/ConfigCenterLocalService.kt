package com.lanlatix.weparty.configCenter

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

/**
 * 配置中心本地存储服务。
 *
 * 管理 HTTP 条件拉取所需的 Header（ETag / Last-Modified）的读写。
 *
 * @see ConfigCenterStore 配置内容存储
 * @see ConfigCenterPuller 底层 HTTP 条件拉取
 */
object ConfigCenterLocalService : TypeDelegationPrefs(
    { AppUtil.appContext.getSharedPreferences("pref_config_center", Context.MODE_PRIVATE) }
) {
    /**
     * 获取指定配置 key 上次请求时的 ETag。
     *
     * @param configKey 配置唯一标识符
     * @return 上次 HTTP 响应中的 ETag 值，首次拉取时为 null
     */
    fun getEtag(configKey: String): String? =
        prefs().getString("etag_$configKey", null)

    /**
     * 获取指定配置 key 上次请求时的 Last-Modified 时间戳。
     *
     * @param configKey 配置唯一标识符
     * @return 上次 HTTP 响应中的 Last-Modified 值，首次拉取时为 null
     */
    fun getLastModified(configKey: String): String? =
        prefs().getString("last_modified_$configKey", null)

    /**
     * 保存指定配置的 ETag 和 Last-Modified Header，用于下次条件拉取。
     *
     * @param configKey 配置唯一标识符
     * @param etag HTTP 响应中的 ETag 值，为 null 时不覆盖已有值
     * @param lastModified HTTP 响应中的 Last-Modified 值，为 null 时不覆盖已有值
     */
    fun saveHeaders(configKey: String, etag: String?, lastModified: String?) {
        // All changes go into one editor and one apply(), so the ETag and Last-Modified for a key
        // are written together.
        val editor = prefs().edit()
        // A null header leaves the stored value in place, so a response without an ETag still
        // sends the older ETag next time.
        if (etag != null) {
            editor.putString("etag_$configKey", etag)
        }
        if (lastModified != null) {
            editor.putString("last_modified_$configKey", lastModified)
        }
        // apply() updates the in-memory prefs at once and writes to disk in the background.
        editor.apply()
    }
}

/*
 * Keeps an approving flag derived from the GLOBAL_APPROVING_VERSION config and tells registered
 * listeners when it flips. On creation it subscribes to that config type and requests it. Each
 * change hands the first string to updateFromJson, which parses it and notifies only when the
 * value really changes.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.frame.BaseFrame
import com.google.gson.reflect.TypeToken

class ApprovingVersionManager : BaseFrame<ApprovingVersionListener>(), ApprovingVersionService, ConfigChangeListener {
    /**
     * Starts as true, so callers see approving until a config arrives that says otherwise.
     */
    private var approving: Boolean = true

    init {
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_APPROVING_VERSION, this)
        fetchConfig()
    }

    fun updateFromJson(json: String?) {
        val approving = parseApproving(json)
        if (this.approving != approving) {
            this.approving = approving
            notifyApprovingChanged(approving)
        }
    }

    override fun fetchConfig() {
        globalConfigManager.observeConfigs(true, GlobalConfigType.GLOBAL_APPROVING_VERSION)
    }

    fun notifyApprovingChanged(approving: Boolean) {
        notifyListeners { it.onApprovingChanged(approving) }
    }

    fun parseApproving(json: String?): Boolean {
        val config = try {
            gson.fromJson<ApprovingVersionConfig?>(json, object : TypeToken<ApprovingVersionConfig>() {}.type)
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        // Null input, unparsable JSON, or a server version that is not below the local code all
        // yield false.
        return config?.isVersionAhead() == true
    }

    override fun isApproving(): Boolean = approving

    override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_APPROVING_VERSION) {
            updateFromJson(config.firstOrNull())
        }
    }
}

/*
 * Persists global config data in the private "pref_global_config" preferences file, with each
 * property bound to its own key and default. configMap and localUrlConfig start empty. Both
 * offline H5 switches default to true here, unlike the false defaults in EnableSwitchConfig.
 */
package com.lanlatix.weparty.config

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

object GlobalConfigLocalService : TypeDelegationPrefs({ AppUtil.appContext.getSharedPreferences("pref_global_config", Context.MODE_PRIVATE) }) {
    val instance get() = this

    /**
     *  配置列表 key = GlobalConfigType, value = 有序JsonData列表
     */
    var configMap by PrefKey("configMap", "")

    /**
     * 使用本地配置的H5Url
     */
    var localUrlConfig by PrefKey("localUrlConfig", "")

    /**
     * 离线H5开关配置
     */
    var offlineH5Enable: Boolean by PrefKey("offlineH5Enable", true)

    /**
     * 离线H5强制加载开关
     */
    var offlineH5LoadEnable: Boolean by PrefKey("offlineH5LoadEnable", true)
}

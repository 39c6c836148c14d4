/*
 * Gson model of two offline H5 switches. Both default to false when their key is absent, and their
 * setters are private, so only deserialization changes them.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.SerializedName

/**
 * 全局开关配置 通用配
 * offlineH5Enable : 是否开启离线H5包功能
 */
internal class EnableSwitchConfig {
    /**
     * 离线H5加载强制开启/关闭
     */
    @SerializedName("offlineH5LoadEnable")
    var offlineH5LoadEnable: Boolean = false
        private set

    /**
     * 离线H5开关
     *
     * true: 开启离线H5包功能
     */
    @SerializedName("offlineH5Enable")
    var offlineH5Enable: Boolean = false
        private set

    /**
     * Two configs match only when both flags agree, and hashCode uses the same two flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnableSwitchConfig) return false
        if (offlineH5Enable != other.offlineH5Enable) return false
        if (offlineH5LoadEnable != other.offlineH5LoadEnable) return false
        return true
    }

    /**
     * Combines the flags with a multiplier of 31, so order matters: (true, false) and (false,
     * true) hash differently.
     */
    override fun hashCode(): Int {
        var result = offlineH5Enable.hashCode()
        result = 31 * result + offlineH5LoadEnable.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnableSwitchConfig(offlineH5Enable=$offlineH5Enable, offlineH5LoadEnable=$offlineH5LoadEnable)"
    }
}

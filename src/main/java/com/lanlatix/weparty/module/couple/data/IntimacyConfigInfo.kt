/*
 * Top-level intimacy configuration read by Gson: a map of per-level configs, a list of invite
 * configs and a resource path, each returned exactly as parsed. Equality and hashing cover all
 * three. Because each field is lateinit, a key missing from the JSON makes equals, hashCode,
 * toString or that field's getter throw UninitializedPropertyAccessException.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

class IntimacyConfigInfo {

    /**
     * Keyed by level; Gson converts the JSON object's string keys to Int. Entry equality uses
     * IntimacyLevelConfig.equals, which ignores the locally set counts.
     */
    @SerializedName("level2IntimacyConfigInfoMap")
    private lateinit var level2ConfigMap: Map<Int, IntimacyLevelConfig>

    @SerializedName("intimacyInviteConfigs")
    private lateinit var intimacyInviteConfigs: List<IntimacyInviteConfig>

    /**
     * 亲密度的资源路径
     */
    @SerializedName("resourcePath")
    private lateinit var resourcePath: String

    fun getLevel2ConfigMap(): Map<Int, IntimacyLevelConfig> = level2ConfigMap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyConfigInfo) return false

        // Map equality compares per key and ignores order, so two configs listing the same levels
        // in a different JSON order still compare equal.
        if (level2ConfigMap != other.level2ConfigMap) return false
        if (intimacyInviteConfigs != other.intimacyInviteConfigs) return false
        if (resourcePath != other.resourcePath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level2ConfigMap.hashCode()
        result = 31 * result + intimacyInviteConfigs.hashCode()
        result = 31 * result + resourcePath.hashCode()
        return result
    }

    fun getResourcePath(): String = resourcePath

    fun getIntimacyInviteConfigs(): List<IntimacyInviteConfig> = intimacyInviteConfigs

    override fun toString(): String = "IntimacyConfigInfo(level2IntimacyLevelConfigMap=$level2ConfigMap, intimacyInviteConfigs=$intimacyInviteConfigs, resourcePath=$resourcePath)"
}

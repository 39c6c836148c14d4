/*
 * Describes one intimacy level parsed by Gson: level, experience, a nested privilege JSON string
 * and a resource path, plus three counts set afterwards. buildPrivileges decodes configJson into
 * IntimacyPrivilegeConfig and turns each recognized privilege type into an
 * IntimacyPrivilegeResource that shares this level's resourcePath. Equality, hashing and toString
 * use only the four annotated fields.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class IntimacyLevelConfig {

    /**
     * 当前亲密度等级
     */
    @SerializedName("level")
    private var level: Int = 0

    /**
     * 当前亲密度持有的经验值
     */
    @SerializedName("exp")
    private var exp: Long = 0

    /**
     * 当前等级拥有的特权信息
     */
    @SerializedName("configJson")
    private lateinit var configJson: String

    @SerializedName("resourcePath")
    private lateinit var resourcePath: String

    @JvmField
    var upgradeExp = 0

    @JvmField
    var giftCount = 0

    fun getLevel(): Int = level

    fun setUpgradeExp(exp: Int) {
        this.upgradeExp = exp
    }

    fun getUpgradeExp(): Int = upgradeExp

    fun getExp(): Long = exp

    fun getPrivilegeCount(): Int = privilegeCount

    fun setPrivilegeCount(privilegeCount: Int) {
        this.privilegeCount = privilegeCount
    }

    fun getGiftCount(): Int = giftCount

    fun setGiftCount(giftCount: Int) {
        this.giftCount = giftCount
    }

    fun setResourcePath(resourcePath: String) {
        this.resourcePath = resourcePath
    }

    @JvmField
    var privilegeCount = 0

    /**
     * Parses configJson again on every call. Any exception, including reading configJson while it
     * is unset, is logged and yields an empty list. Entries that IntimacyPrivilegeType.fromType
     * maps to null are skipped.
     */
    fun buildPrivileges(): List<IntimacyPrivilegeResource> {
        val result = mutableListOf<IntimacyPrivilegeResource>()
        var privilegeInfo: IntimacyPrivilegeConfig?
        try {
            privilegeInfo = getGson().fromJson(configJson, IntimacyLevelConfigTypeToken().type)
        } catch (e: Exception) {
            AppBase.getLogger().error("tag_gson", "froJsonErrorNull, e:$e")
            privilegeInfo = null
        }

        privilegeInfo?.let {
            it.privileges.forEach { type ->
                IntimacyPrivilegeType.fromType(type)?.let { privilegeType ->
                    result.add(IntimacyPrivilegeResource(privilegeType, resourcePath))
                }
            }
        }

        return result
    }

    /**
     * Runs the full parse in buildPrivileges on each call.
     */
    fun hasPrivileges(): Boolean = buildPrivileges().isNotEmpty()

    /**
     * These helpers read the lateinit fields through isInitialized and treat an unset field as
     * null. This lets toString, equals and hashCode work when Gson left those keys out.
     */
    private fun configJsonOrNull(): String? = if (this::configJson.isInitialized) configJson else null

    private fun resourcePathOrNull(): String? = if (this::resourcePath.isInitialized) resourcePath else null

    override fun toString(): String {
        return "IntimacyLevelConfig(level=$level, exp=$exp, configJson=${configJsonOrNull()}, resourcePath=${resourcePathOrNull()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyLevelConfig) return false

        if (level != other.level) return false
        if (exp != other.exp) return false
        if (configJsonOrNull() != other.configJsonOrNull()) return false
        if (resourcePathOrNull() != other.resourcePathOrNull()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + exp.hashCode()
        result = 31 * result + (configJsonOrNull()?.hashCode() ?: 0)
        result = 31 * result + (resourcePathOrNull()?.hashCode() ?: 0)
        return result
    }

    class IntimacyLevelConfigTypeToken: TypeToken<IntimacyPrivilegeConfig>()
}

/*
 * Pairs a privilege type with its level's resource root and builds the preview image path for that
 * privilege. Equality covers both values.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName
import java.util.Locale

class IntimacyPrivilegeResource(
    @SerializedName("type")
    private val privilegeType: IntimacyPrivilegeType, // 特权类型
    @SerializedName("resourcePath")
    private val resourcePath: String, // 资源根目录
) {
    fun getPrivilegeType(): IntimacyPrivilegeType = privilegeType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyPrivilegeResource) return false

        if (privilegeType != other.privilegeType) return false
        if (resourcePath != other.resourcePath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = privilegeType.hashCode()
        result = 31 * result + resourcePath.hashCode()
        return result
    }

    /**
     * Appends the lowercased type string and _preview.png straight onto resourcePath with no
     * separator, so resourcePath must already end in one. For example, root res/ with type RING
     * gives res/ring_preview.png. Locale.ENGLISH keeps the lowercasing independent of the device
     * locale.
     */
    fun getPreviewPath(): String = "$resourcePath${privilegeType.type.lowercase(Locale.ENGLISH)}_preview.png"

    override fun toString(): String = "IntimacyPrivilegeResource(privilegeType=$privilegeType, resourcePath=$resourcePath)"
}

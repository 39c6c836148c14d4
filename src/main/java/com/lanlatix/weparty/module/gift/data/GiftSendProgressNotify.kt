/*
 * Carries a gift-sending progress notification parsed from JSON: ids, a current send count against
 * a maximum, and an optional string map. Value equality and hashing both cover all six properties.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class GiftSendProgressNotify constructor(
    @SerializedName("objectId")
    val objectId: Int = 0,

    @SerializedName("type")
    private val type: Int = 0,

    @SerializedName("resourceId")
    val resourceId: Int = 0,

    @SerializedName("curSendNum")
    val curSendNum: Int = 0,

    @SerializedName("maxProgressValue")
    val maxProgressValue: Int = 0,

    @GsonNullable
    @SerializedName("extraMap")
    val extraMap: Map<String, String>? = null,

    ) {

    /**
     * Folds fields in declaration order with factor 31; a null extraMap contributes 0, the same as
     * an empty map, though equals still tells the two apart.
     */
    override fun hashCode(): Int {
        var result = objectId
        result = 31 * result + type
        result = 31 * result + resourceId
        result = 31 * result + curSendNum
        result = 31 * result + maxProgressValue
        result = 31 * result + (extraMap?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftSendProgressNotify) return false
        if (objectId != other.objectId) return false
        if (type != other.type) return false
        if (resourceId != other.resourceId) return false
        if (curSendNum != other.curSendNum) return false
        if (maxProgressValue != other.maxProgressValue) return false
        if (extraMap != other.extraMap) return false
        return true
    }

    override fun toString(): String {
        return "GiftSendProgressNotify(objectId=$objectId, " +
                "interactionType=$type, resourceId=$resourceId, " +
                "curSendNum=$curSendNum, maxProgressValue=$maxProgressValue, " +
                "extraMap=$extraMap" + ")"
    }

    companion object {

    }
}

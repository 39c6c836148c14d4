/*
 * Gson request body carrying a description, a remark and a peer uid, with equality and hashing
 * that compare all three fields by value.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class AddRemarkAndDescReq(
    @SerializedName("desc") private val desc: String? = null,
    @SerializedName("remark") private val remark: String? = null,
    @SerializedName("uid") private val peerUid: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddRemarkAndDescReq) return false

        if (desc != other.desc) return false
        if (remark != other.remark) return false
        if (peerUid != other.peerUid) return false

        return true
    }

    override fun hashCode(): Int {
        // A null desc or remark adds 0, so two requests with both fields null still hash equally.
        var result = desc?.hashCode() ?: 0
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + peerUid.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddRemarkAndDescReq(desc=$desc, remark=$remark, peerUid=$peerUid)"
    }

}

/*
 * An immutable Gson request body that carries a peer uid and an integer type under the keys
 * peerUid and type. Its equals and hashCode compare both values, so requests with the same pair
 * are interchangeable as map keys.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

class CpProposalImReq(
    @SerializedName("peerUid")
    private val peerUid: Long,

    @SerializedName("type")
    private val type: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpProposalImReq) return false

        if (peerUid != other.peerUid) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = peerUid.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String = "CpProposalImReq(peerUid=$peerUid, type=$type)"
}

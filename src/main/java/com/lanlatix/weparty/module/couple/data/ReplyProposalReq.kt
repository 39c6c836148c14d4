/*
 * Request body that answers a proposal: agree is true to accept, and targetUid is the other user's
 * id.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

// 回复求婚请求
internal data class ReplyProposalReq (
    @SerializedName("agree")
    val agree: Boolean,
    @SerializedName("targetUid")
    val targetUid: Long,
) {
    override fun toString(): String {
        return "ReplyProposalReq(agree=$agree, targetUid=$targetUid)"
    }
}

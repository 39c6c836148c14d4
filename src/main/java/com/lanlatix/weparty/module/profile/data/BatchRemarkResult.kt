/*
 * Carries a map from user id to remark text, read from the "uid2RemarkMap" key. Equality and
 * hashing go to the map, so two results with the same entries compare equal.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

/**
 * 批量获取用户备注响应的回包数据。
 */
class BatchRemarkResult(
    @SerializedName("uid2RemarkMap")
    var remarkMap: Map<Long, String>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchRemarkResult) return false

        if (remarkMap != other.remarkMap) return false

        return true
    }

    override fun hashCode(): Int {
        return remarkMap.hashCode()
    }

    override fun toString(): String {
        return "BatchGetRemarkRes(uid2RemarkMap=$remarkMap)"
    }
}

/*
 * Wraps a list of user ids sent under the JSON key uids. Two requests are equal, and hash alike,
 * exactly when their id lists hold the same ids in the same order.
 */
package com.lanlatix.weparty.module.task

import com.google.gson.annotations.SerializedName

class BatchQueryIntimacyValReq(@SerializedName("uids") private val uids: List<Long>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchQueryIntimacyValReq) return false

        if (uids != other.uids) return false

        return true
    }

    override fun hashCode(): Int {
        return uids.hashCode()
    }

    override fun toString(): String {
        return "BatchQueryIntimacyValReq(uids=$uids)"
    }
}

/*
 * Wraps a single integer flag that Gson reads from the "existFlag" key. Equality compares only
 * that flag, and the hash is the flag itself, so equal flags always hash alike.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class AvatarReviewStatus {
    @SerializedName("existFlag")
    private var existFlag: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarReviewStatus) return false

        if (existFlag != other.existFlag) return false

        return true
    }

    override fun hashCode(): Int {
        return existFlag
    }

    override fun toString(): String {
        return "GifAvatarHadReview(existFlag=$existFlag)"
    }
}

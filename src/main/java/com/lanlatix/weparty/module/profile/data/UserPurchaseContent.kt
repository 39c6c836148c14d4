/*
 * Wraps an optional purchase value from the "purchase" key as a DiffItem. Equality compares that
 * value, and the hash is 0 when it is null, so two empty instances are equal.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class UserPurchaseContent(
    @SerializedName("purchase")
    val purchase: Long? = null
) : DiffItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPurchaseContent) return false

        if (purchase != other.purchase) return false

        return true
    }

    override fun hashCode(): Int {
        return purchase?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserPurchaseContent(purchase=$purchase)"
    }
}

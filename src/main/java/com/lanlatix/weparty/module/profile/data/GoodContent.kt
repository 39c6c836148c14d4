/*
 * Maps a good's id, product type and validity from generic value fields for content comparison.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class GoodContent(
    @SerializedName("strDataValue1")
    val goodId: String,
    @SerializedName("intDataValue1")
    val productType: Long,
    @SerializedName("intDataValue2")
    val valid: Long,
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Any item of another type counts as different; a GoodContent matches only when all three
        // fields are equal.
        val other = newItem as? GoodContent ?: return false
        return goodId == other.goodId && productType == other.productType && valid == other.valid
    }
}

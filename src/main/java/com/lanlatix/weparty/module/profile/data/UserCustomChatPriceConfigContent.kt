/*
 * Maps a chat price from a generic integer field. Two items match only when both are this type and
 * have the same price.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class UserCustomChatPriceConfigContent(
    @SerializedName("intDataValue1") val price: Int
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return (newItem as? UserCustomChatPriceConfigContent)?.price == price
    }
}

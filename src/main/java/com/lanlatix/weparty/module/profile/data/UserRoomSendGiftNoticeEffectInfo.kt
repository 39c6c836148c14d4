/*
 * Holds one mutable url that Gson maps from the url field.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class UserRoomSendGiftNoticeEffectInfo(
    @SerializedName("url") var url: String
)

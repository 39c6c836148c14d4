/*
 * Carries the text colour string for room messages, decoded from the colour key.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class UserRoomMessageTextColorInfo(

    /**
     * 信息文字颜色
     */
    @SerializedName("colour")
    var colour: String,
)

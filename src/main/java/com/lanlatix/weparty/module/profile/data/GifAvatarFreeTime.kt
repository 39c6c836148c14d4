/*
 * Holds one freeTime count mapped by Gson, with a default of 0.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class GifAvatarFreeTime(
    @SerializedName("freeTime")
    var freeTime: Int = 0
)

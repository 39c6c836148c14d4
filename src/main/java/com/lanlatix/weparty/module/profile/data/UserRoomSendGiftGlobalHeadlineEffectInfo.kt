/*
 * Gson model of three optional URLs, a general url plus enUrl and arUrl, any of which may be null.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserRoomSendGiftGlobalHeadlineEffectInfo(
    @GsonNullable
    @SerializedName("url")
    val url: String? = null,
    @GsonNullable
    @SerializedName("enUrl")
    val enUrl: String? = null,
    @GsonNullable
    @SerializedName("arUrl")
    val arUrl: String? = null
)

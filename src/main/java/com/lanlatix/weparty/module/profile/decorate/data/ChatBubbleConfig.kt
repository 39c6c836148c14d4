/*
 * Gson-mapped chat bubble settings, an image url and a scale ratio, either of which may be null.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class ChatBubbleConfig(
    @SerializedName("url")
    @GsonNullable
    val url: String?,
    @SerializedName("scaleRatio")
    @GsonNullable
    val scaleRatio: Float?
)

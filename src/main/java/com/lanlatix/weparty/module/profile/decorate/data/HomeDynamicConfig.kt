/*
 * Gson-mapped home dynamic decor settings: a sub-resource url, a main url and a scale ratio, each
 * nullable.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

data class HomeDynamicConfig(
    @SerializedName("subResourceUrl")
    val subResourceUrl: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("scaleRatio")
    val scaleRatio: Float?
)

/*
 * Gson-mapped room member info card styling: two urls, a scale ratio and a background colour read
 * from the bgColor key.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

data class RoomMemberInfoCardConfig(
    @SerializedName("subResourceUrl")
    val subResourceUrl: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("scaleRatio")
    val scaleRatio: Float?,
    @SerializedName("bgColor")
    val backgroundColor: String?
) {
    /**
     * The match is exact, so null or any other value, such as "Dark", gives false.
     */
    val isDark: Boolean get() = backgroundColor == "dark"
}

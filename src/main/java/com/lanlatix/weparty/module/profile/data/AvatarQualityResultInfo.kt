/*
 * Holds an avatar quality check decoded by Gson from the keys named in each SerializedName; only
 * the low-quality flag is public, while the resolution flag and both scores stay private.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class AvatarQualityResultInfo(
    /**
     * 是否头像低质量
     */
    @SerializedName("isLowQualityAvatar")
    var isLowQualityAvatar: Boolean,

    /**
     * 是否图片太小
     */
    @SerializedName("imageResolutionLow")
    private var imageResolutionLow: Boolean,

    /**
     * 女人像得分
     */
    @SerializedName("famaleAvatarRate")
    private var famaleAvatarRate: Int,

    /**
     * 多人像得分
     */
    @SerializedName("multiHumanRate")
    private var multiHumanRate: Int,
)

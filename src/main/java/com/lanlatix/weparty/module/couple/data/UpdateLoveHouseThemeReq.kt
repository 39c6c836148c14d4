/*
 * Request body for editing the theme, naming the theme by a Long id with an Int status, serialized
 * under themeId and status.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

/**
 * 编辑主题
 */
internal data class UpdateLoveHouseThemeReq (
    @SerializedName("themeId")
    val themeId: Long,
    @SerializedName("status")
    val status: Int,
) {
    override fun toString(): String {
        return "UpdateLoveHouseThemeReq(themeId=$themeId, status=$status)"
    }
}

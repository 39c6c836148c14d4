/*
 * Gson-mapped diamond threshold read from the intDataValue1 key, defaulting to 0.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

data class InviteActivityDiamondThresholdConfig(
    @SerializedName("intDataValue1")
    private var diamondThreshold: Int = 0
)

/*
 * Carries the gift id and on/off switch for the first-gift guide, parsed from JSON and parcelable.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirstGiftGuideConfig(
    @SerializedName("giftId")
    val giftId: Long,
    @SerializedName("enableFirstGiftGuide")
    val enableFirstGiftGuide: Boolean
) : Parcelable

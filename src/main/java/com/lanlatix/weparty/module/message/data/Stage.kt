/*
 * Describes one stage of a reward task: an optional diamond reward, the diamonds earned, the count
 * required and a UI feature code. It is read from JSON by Gson and is Parcelable, with the reward
 * written behind a presence flag.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class Stage constructor(
    @SerializedName("diamondReward")
    @GsonNullable
    val diamondReward: DiamondReward? = null,
    @SerializedName("earnedDiamonds")
    val earnedDiamonds: Int = 0,
    @SerializedName("requiredCount")
    val requiredCount: Int = 0,
    @SerializedName("uiFeature")
    val uiFeature: Int = 0
) : Parcelable {
    /**
     * Only uiFeature 1 counts as a gift; the default 0 and every other value return false.
     */
    fun isGift() = uiFeature == 1

    // The nullable reward is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DiamondReward.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The order must mirror the constructor: the flag and reward, then earnedDiamonds,
     * requiredCount and uiFeature. Reordering these ints would silently swap the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (diamondReward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            diamondReward.writeToParcel(parcel, flags)
        }
        parcel.writeInt(earnedDiamonds)
        parcel.writeInt(requiredCount)
        parcel.writeInt(uiFeature)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Stage> {
        override fun createFromParcel(parcel: Parcel) = Stage(parcel)
        override fun newArray(size: Int): Array<Stage?> = arrayOfNulls(size)
    }
}

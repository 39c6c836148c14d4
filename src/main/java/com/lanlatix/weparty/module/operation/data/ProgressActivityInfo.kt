/*
 * Describes a reward progress bar and carries it across Android components as a Parcelable.
 * writeToParcel emits countdown, progressValue, the reward count, each reward item in turn, then a
 * 0/1 flag and the params body. The Parcel constructor reads the same fields in the same order, so
 * a field added on one side must be added at the same position on the other.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//奖励进度条
data class ProgressActivityInfo(
    @SerializedName("countdown") val countdown: Long,
    @SerializedName("progressValue") val progressValue: Long,
    @SerializedName("progressesRewardInfo") val progressesRewardInfo: List<ProgressesRewardInfo>,
    @SerializedName("params") val params: ProgressActivityParams? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt().run {
            mutableListOf<ProgressesRewardInfo>().apply {
                // The int read just before is the item count, so 0 yields an empty list; each item
                // is read with ProgressesRewardInfo's own CREATOR, which must consume exactly what
                // its writeToParcel wrote.
                repeat(this@run) {
                    add(ProgressesRewardInfo.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().let { if (it == 0) null else ProgressActivityParams.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(countdown)
        parcel.writeLong(progressValue)
        parcel.writeInt(progressesRewardInfo.size)
        progressesRewardInfo.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (params == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Params are written inline with no class name, so the reader calls
            // ProgressActivityParams.createFromParcel directly after seeing flag 1.
            params.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProgressActivityInfo> {
        override fun createFromParcel(parcel: Parcel): ProgressActivityInfo {
            return ProgressActivityInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProgressActivityInfo?> {
            return arrayOfNulls(size)
        }
    }
}

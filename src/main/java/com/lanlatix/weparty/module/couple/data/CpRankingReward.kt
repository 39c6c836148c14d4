/*
 * Holds one reward entry that Gson fills from JSON, builds a display label for its amount, and
 * writes itself to an Android Parcel. getCountDesc uses isExpiredReward to choose between a
 * day-count label and an item-count label. writeToParcel and CREATOR.createFromParcel must handle
 * the same fields in the same order with the same types, or the values will shift into the wrong
 * properties.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.R
import com.google.gson.annotations.SerializedName
import kotlin.math.max

data class CpRankingReward(
    @SerializedName("rewardResourceType")
    val rewardResourceType: Int,
    @SerializedName("rewardResourceId")
    val rewardResourceId: Int,
    @SerializedName("rewardResourceName")
    val rewardResourceName: String,
    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,
    @SerializedName("rewardDuration")
    val rewardDuration: Long,
    @SerializedName("rewardNum")
    val rewardNum: Int,
    @SerializedName("num")
    val num: Long,
    @SerializedName("goodIdLengthType")
    val goodIdLengthType: Int,
    @SerializedName("issueToPackage")
    val issueToPackage: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("probability")
    val probability: Int,
    @SerializedName("packageId")
    val packageId: Int
) : Parcelable {

    /**
     * True whenever rewardDuration is positive. A zero or negative duration sends getCountDesc to
     * the count label instead.
     */
    fun isExpiredReward(): Boolean {
        return rewardDuration > 0
    }

    fun getCountDesc(): String {
        return if (isExpiredReward()) {
            // rewardDuration is multiplied by 1000 before toCeilDays rounds it up to whole days.
            // The result is then multiplied by num, where a num of 0 or 1 both count as 1.
            val days = DateUtils.toCeilDays(rewardDuration * 1000L)
            ResourceHelper.formatString(R.string.commonui_x_days, (days * max(num, 1L)).toString())
        } else {
            // num is floored at 1, so a non-positive num never zeroes the label. For example,
            // rewardNum 2 with num 0 shows 2, and with num 3 shows 6.
            ResourceHelper.formatString(R.string.commonui_count, (rewardNum * max(1L, num)).toString())
        }
    }

    companion object CREATOR : Parcelable.Creator<CpRankingReward> {
        override fun createFromParcel(parcel: Parcel): CpRankingReward {
            // Fields are read in exactly the order writeToParcel writes them. Each string read is
            // asserted non-null, matching the non-null String properties.
            return CpRankingReward(
                rewardResourceType = parcel.readInt(),
                rewardResourceId = parcel.readInt(),
                rewardResourceName = parcel.readString()!!,
                rewardResourceUrl = parcel.readString()!!,
                dynamicResourceUrl = parcel.readString()!!,
                rewardDuration = parcel.readLong(),
                rewardNum = parcel.readInt(),
                num = parcel.readLong(),
                goodIdLengthType = parcel.readInt(),
                issueToPackage = parcel.readInt(),
                id = parcel.readInt(),
                probability = parcel.readInt(),
                packageId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CpRankingReward?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract that createFromParcel reads back. Adding, removing or
     * reordering a field means changing both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(rewardResourceType)
            writeInt(rewardResourceId)
            writeString(rewardResourceName)
            writeString(rewardResourceUrl)
            writeString(dynamicResourceUrl)
            writeLong(rewardDuration)
            writeInt(rewardNum)
            writeLong(num)
            writeInt(goodIdLengthType)
            writeInt(issueToPackage)
            writeInt(id)
            writeInt(probability)
            writeInt(packageId)
        }
    }
}

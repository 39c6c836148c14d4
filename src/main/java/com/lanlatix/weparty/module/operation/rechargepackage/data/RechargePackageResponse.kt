/*
 * Wraps the remaining time, a package count and the list of package levels, and copies them across
 * a Parcel by hand. The level list is written as its size followed by each level in the level's
 * own layout, and ResponseCreator reads them back in the same order through
 * RechargePackageLevelInfo.CREATOR.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RechargePackageResponse(
    @SerializedName("leftTime")
    val leftTime: Long,
    @SerializedName("packageCount")
    val packageCount: Int,
    @SerializedName("packageList")
    val rewardList: List<RechargePackageLevelInfo>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(leftTime)
        dest.writeInt(packageCount)
        // packageCount is stored apart from the list size, so both go out; with packageCount 3 and
        // two levels the parcel holds 3, then 2, then the two levels.
        dest.writeInt(rewardList.size)
        rewardList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class ResponseCreator : Parcelable.Creator<RechargePackageResponse> {
        override fun createFromParcel(source: Parcel): RechargePackageResponse {
            val leftTime = source.readLong()
            val packageCount = source.readInt()
            val packageSize = source.readInt()
            val rewardList = ArrayList<RechargePackageLevelInfo>(packageSize).apply {
                repeat(packageSize) {
                    add(RechargePackageLevelInfo.CREATOR.createFromParcel(source))
                }
            }
            return RechargePackageResponse(leftTime, packageCount, rewardList)
        }

        override fun newArray(size: Int): Array<RechargePackageResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargePackageResponse> = ResponseCreator()
    }
}

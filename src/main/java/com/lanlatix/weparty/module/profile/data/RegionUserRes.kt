/*
 * A region user result that holds RegionInfo and SearchResultItem lists and parcels them itself.
 * writeToParcel writes the scalars, then each list as a count followed by its items, then
 * totalNum. createFromParcel must read the same sequence, because a Parcel has no field names.
 * closeTs lives only in memory and comes back as 0 after unparcelling.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RegionUserRes(
    @SerializedName("changedNum") val changedNum: Int,
    @SerializedName("closeTime") val closeTime: Long,
    @SerializedName("region") val region: String,
    @SerializedName("regionInfos") val regionInfos: List<RegionInfo>,
    @SerializedName("roomUserInfos") val roomUserInfos: List<SearchResultItem>,
    @SerializedName("totalNum") val totalNum: Int, // 总人数
) : Parcelable {
    // 不写入 Parcel
    var closeTs: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(changedNum)
        dest.writeLong(closeTime)
        dest.writeString(region)
        // The size prefix tells the reader how many RegionInfo records follow; an empty list
        // writes just 0.
        dest.writeInt(regionInfos.size)
        regionInfos.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(roomUserInfos.size)
        roomUserInfos.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(totalNum)
    }

    companion object CREATOR : Parcelable.Creator<RegionUserRes> {
        override fun createFromParcel(parcel: Parcel): RegionUserRes {
            val changedNum = parcel.readInt()
            val closeTime = parcel.readLong()
            // A null region string is read back as an empty string.
            val region = parcel.readString() ?: ""
            val regionInfos = mutableListOf<RegionInfo>()
            val regionInfoSize = parcel.readInt()
            repeat(regionInfoSize) {
                regionInfos.add(RegionInfo.createFromParcel(parcel))
            }
            val roomUserInfoSize = parcel.readInt()
            val roomUserInfos = mutableListOf<SearchResultItem>()
            repeat(roomUserInfoSize) {
                roomUserInfos.add(SearchResultItem.CREATOR.createFromParcel(parcel))
            }
            // totalNum was written after both lists, so it must be read here, last.
            val totalNum = parcel.readInt()
            return RegionUserRes(changedNum, closeTime, region, regionInfos, roomUserInfos, totalNum)
        }

        override fun newArray(size: Int): Array<RegionUserRes?> {
            return arrayOfNulls(size)
        }
    }
}

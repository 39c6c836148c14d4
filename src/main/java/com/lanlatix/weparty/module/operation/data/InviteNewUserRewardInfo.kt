/*
 * Carries an invite reward's background URL and list of RewardDetailData decoded from JSON, and
 * parcels them as the URL, an item count, then each item. The creator reads them back in that same
 * order, so writeToParcel and createFromParcel must change together.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class InviteNewUserRewardInfo(
    @Must @SerializedName("backgroundUrl") val backgroundUrl: String,
    @Must @SerializedName("itemList") val itemList: List<RewardDetailData>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteNewUserRewardInfo> = InviteNewUserRewardInfoCreator()
    }

    class InviteNewUserRewardInfoCreator : Parcelable.Creator<InviteNewUserRewardInfo> {
        override fun newArray(size: Int): Array<InviteNewUserRewardInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): InviteNewUserRewardInfo {
            val backgroundUrl = parcel.readString()!!
            // The count read here tells the loop how many items follow; a count of 0 gives an
            // empty list.
            val itemListSize = parcel.readInt()
            val itemList = ArrayList<RewardDetailData>(itemListSize)
            for (i in 0 until itemListSize) {
                // parcelableCreator from kotlinx.parcelize supplies RewardDetailData's creator for
                // each item, which reads the bytes that item's writeToParcel produced.
                itemList.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
            }
            return InviteNewUserRewardInfo(backgroundUrl, itemList)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundUrl)
        out.writeInt(itemList.size)
        // Items are written inline after the count, with the same flags passed down.
        itemList.forEach { it.writeToParcel(out, flags)}
    }
}

package com.lanlatix.weparty.module.operation.brironix.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserBriroNixInfo(
    /**
     * 许愿状态
     */
    @SerializedName("status")
    var status: Int,
    /**
     * 许愿单
     */
    @SerializedName("giftWishes")
    val giftWishes: List<BriroNix>,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(this.status)
        // The count is written before the entries so the reader knows how many BriroNix records
        // follow. Each one is written inline with no type marker.
        out.writeInt(this.giftWishes.size)
        for (wish in this.giftWishes) {
            wish.writeToParcel(out, flag)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserBriroNixInfo> {
        override fun createFromParcel(`in`: Parcel): UserBriroNixInfo {
            val status = `in`.readInt()
            val size = `in`.readInt()
            // A count of 0 gives an empty list.
            val giftWishes = ArrayList<BriroNix>(size)
            for (i in 0 until size) {
                // Reads each entry through BriroNix.CREATOR to mirror the inline writeToParcel
                // calls.
                giftWishes.add(BriroNix.CREATOR.createFromParcel(`in`))
            }
            return UserBriroNixInfo(status, giftWishes)
        }

        override fun newArray(size: Int): Array<UserBriroNixInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

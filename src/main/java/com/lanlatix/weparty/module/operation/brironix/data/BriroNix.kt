/*
 * Holds one wish-list gift entry that Gson reads from JSON by its field names. It travels between
 * Android components as a Parcelable, writing and reading its three fields in one fixed order.
 */
package com.lanlatix.weparty.module.operation.brironix.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BriroNix(
    /**
     * 礼物id
     */
    @SerializedName("giftId")
    val giftId: Long,
    /**
     * 礼物图片
     */
    @SerializedName("img")
    val img: String,
    /**
     * 礼物状态
     */
    @SerializedName("status")
    val status: Int,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeLong(this.giftId)
        out.writeString(this.img)
        out.writeInt(this.status)
    }

    companion object CREATOR : Parcelable.Creator<BriroNix> {
        override fun createFromParcel(`in`: Parcel): BriroNix {
            // Reads the fields in the order writeToParcel wrote them: Long, String, Int. The !!
            // throws if the string slot holds null.
            return BriroNix(`in`.readLong(), `in`.readString()!!, `in`.readInt())
        }

        override fun newArray(size: Int): Array<BriroNix?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

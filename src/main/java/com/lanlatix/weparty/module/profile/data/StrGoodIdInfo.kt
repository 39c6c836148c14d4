/*
 * Holds a strGoodId with its uid and expire values, read by Gson and sent through a Parcel.
 * writeToParcel writes strGoodId, uid, expire, and createFromParcel reads them in that same order,
 * so the two must stay aligned.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StrGoodIdInfo(
    @SerializedName("strGoodId") val strGoodId: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("expire") val expire: Long,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<StrGoodIdInfo> {
        /**
         * The string is read first and asserted non-null with !!, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): StrGoodIdInfo =
            StrGoodIdInfo(parcel.readString()!!, parcel.readLong(), parcel.readLong())

        override fun newArray(size: Int): Array<out StrGoodIdInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            out.writeString(strGoodId)
            out.writeLong(uid)
            out.writeLong(expire)
        }
    }
}

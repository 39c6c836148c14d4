/*
 * Carries one RealAuth result as a Gson-mapped value that can also travel through an Android
 * Parcel. writeToParcel writes the properties in declaration order, and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.lanlatix.weparty.module.anchor.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RealAuthResultMessage(
    @SerializedName("sessionId")
    val sessionId: String = "",
    @SerializedName("authType")
    val authType: Int = 0,
    @SerializedName("scene")
    val scene: Int = 0,
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("authResult")
    val authResult: Int = 0,
    @SerializedName("failReason")
    val failReason: String = ""
) : Parcelable {

    /**
     * Only authResult 1 counts as passed; the default 0 and any other value do not.
     */
    fun isPassed(): Boolean = authResult == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format: String, Int, Int, String, Int, String. createFromParcel
     * must read in exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sessionId)
        out.writeInt(authType)
        out.writeInt(scene)
        out.writeString(imageUrl)
        out.writeInt(authResult)
        out.writeString(failReason)
    }

    companion object CREATOR : Parcelable.Creator<RealAuthResultMessage> {
        override fun createFromParcel(parcel: Parcel): RealAuthResultMessage {
            // Reads by position. Each !! relies on writeToParcel never writing null, which holds
            // because every String property is non-nullable.
            return RealAuthResultMessage(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RealAuthResultMessage?> {
            return arrayOfNulls(size)
        }
    }
}

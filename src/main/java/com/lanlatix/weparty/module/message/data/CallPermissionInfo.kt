/*
 * Holds four nullable call-permission flags mapped by Gson and parcels them by hand. Each flag is
 * written as a presence int, 0 for null and 1 otherwise, followed by a value int only when
 * present. createFromParcel reads those pairs back in the same field order. This lets null, true
 * and false each survive a round trip.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Omitted constructor arguments default to false, but null is still accepted and kept through
 * parceling.
 */
data class CallPermissionInfo(
    @SerializedName("initiativeVideoCallPermissionEnable")
    val initiativeVideoCallPermissionEnable: Boolean? = false,
    @SerializedName("initiativeVoiceCallPermissionEnable")
    val initiativeVoiceCallPermissionEnable: Boolean? = false,
    @SerializedName("inviteVideoCallPermissionEnable")
    val inviteVideoCallPermissionEnable: Boolean? = false,
    @SerializedName("inviteVoiceCallPermissionEnable")
    val inviteVoiceCallPermissionEnable: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // For example, true writes 1,1, false writes 1,0 and null writes only 0, so the reader
        // must not take a second int for null.
        if (initiativeVideoCallPermissionEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (initiativeVideoCallPermissionEnable) 1 else 0)
        }
        if (initiativeVoiceCallPermissionEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (initiativeVoiceCallPermissionEnable) 1 else 0)
        }
        if (inviteVideoCallPermissionEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inviteVideoCallPermissionEnable) 1 else 0)
        }
        if (inviteVoiceCallPermissionEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inviteVoiceCallPermissionEnable) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CallPermissionInfo> {
        override fun newArray(i: Int): Array<CallPermissionInfo?> {
            return arrayOfNulls(i)
        }

        override fun createFromParcel(parcel: Parcel): CallPermissionInfo {
            // Each argument reads the presence int first and reads the value int only when it is
            // non-zero. Kotlin evaluates arguments left to right, which keeps the four pairs
            // aligned with the write order.
            return CallPermissionInfo(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallPermissionInfo> = Creator()
    }
}

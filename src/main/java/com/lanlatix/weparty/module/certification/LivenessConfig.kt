/*
 * Wraps the liveness threshold read by Gson so it can be passed between components as a
 * Parcelable.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LivenessConfig(
    @SerializedName("livenessThreshold") val livenessThreshold: Float
) : Parcelable {

    /**
     * The parcel holds only this single float, and createFromParcel reads it back with readFloat.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(livenessThreshold)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LivenessConfig> {
        override fun createFromParcel(parcel: Parcel): LivenessConfig {
            return LivenessConfig(parcel.readFloat())
        }

        override fun newArray(size: Int): Array<LivenessConfig?> {
            return arrayOfNulls(size)
        }
    }
}

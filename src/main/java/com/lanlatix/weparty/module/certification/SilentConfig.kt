/*
 * Carries two millisecond timing values from JSON into Parcelable form, a timeout and a minimum
 * duration, so they can be passed between Android components.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SilentConfig(
    @SerializedName("timeoutMillis")
    val timeoutMillis: Long, // 超时时间

    @SerializedName("minDurationMillis")
    val minDurationMillis: Long, // 最低时间
) : Parcelable {

    /**
     * Writes timeoutMillis and then minDurationMillis. createFromParcel reads them in the same
     * order, so swapping either side would swap the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(timeoutMillis)
        out.writeLong(minDurationMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SilentConfig> {
        override fun createFromParcel(parcel: Parcel): SilentConfig {
            return SilentConfig(
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SilentConfig?> {
            return arrayOfNulls(size)
        }
    }

}

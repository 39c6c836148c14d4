/*
 * Holds Gson-deserialised settings for a colour-based check and passes them between Android
 * components as a Parcelable.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ColorConfig(
    @SerializedName("motions") val motions: List<Int>,
    @SerializedName("colorTimeOutMillis") val colorTimeOutMillis: Long,
    @SerializedName("lightCaptchaLevel") val lightCaptchaLevel: Int = 1
) : Parcelable {

    /**
     * The write order is the parcel format: the motion count, each motion, the timeout, then the
     * level. For example, motions [2, 5] write 2, 2, 5, followed by the long and the int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(motions.size)
        motions.forEach {
            parcel.writeInt(it)
        }
        parcel.writeLong(colorTimeOutMillis)
        parcel.writeInt(lightCaptchaLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorConfig> {
        /**
         * This must read fields in exactly the order writeToParcel writes them. Any change to one
         * side needs the same change on the other.
         */
        override fun createFromParcel(parcel: Parcel): ColorConfig {
            // Motions are written as a count followed by each value
            val size = parcel.readInt()
            // The count read first sets the list capacity and the loop length. A count of 0 gives
            // an empty list.
            val motions = ArrayList<Int>(size)
            repeat(size) {
                motions.add(parcel.readInt())
            }
            val colorTimeOutMillis = parcel.readLong()
            val lightCaptchaLevel = parcel.readInt()
            return ColorConfig(motions, colorTimeOutMillis, lightCaptchaLevel)
        }

        override fun newArray(size: Int): Array<ColorConfig?> {
            return arrayOfNulls(size)
        }
    }
}

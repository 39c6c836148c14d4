/*
 * Holds a set of display values that Gson fills from the JSON keys named in SerializedName, with
 * the optional ones as nullable types, and passes them between Android components as a Parcelable.
 * writeToParcel flattens the fields in constructor order, and CREATOR.createFromParcel rebuilds
 * them by reading in that same order, so the two must always be changed together. showVipBanner
 * derives its flag from hideEnterTag.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CarCustomizedConfig(
    @SerializedName("nickColor")
    val nickColor: String,
    @SerializedName("nickBg")
    val nickBg: String,
    @SerializedName("avatarBg")
    val avatarBg: String,
    @GsonNullable
    @SerializedName("avatarBgRatio")
    val avatarBgRatio: Float?,
    @SerializedName("enterTs")
    val enterTs: Long,
    @GsonNullable
    @SerializedName("duration")
    val duration: Long? = null,
    @GsonNullable
    @SerializedName("startMarginRatio")
    val startMarginRatio: Float?,
    @GsonNullable
    @SerializedName("bottomMarginRatio")
    val bottomMarginRatio: Float?,
    @GsonNullable
    @SerializedName("hideEnterTag")
    val hideEnterTag: Boolean?,
    @GsonNullable
    @SerializedName("horizontalBias")
    val horizontalBias: Float? = null, // 0 居左 0.5居中 1居右
): Parcelable {

    /**
     * Returns false only when hideEnterTag is explicitly true, so both a null and a false tag show
     * the banner.
     */
    fun showVipBanner(): Boolean {
        return hideEnterTag != true
    }

    // 可空字段先写一个 0/1 标记，再写值
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Parcel holds no field names, so the order of writes here must match the order of reads
        // in createFromParcel; moving or dropping one write shifts every later read.
        out.writeString(nickColor)
        out.writeString(nickBg)
        out.writeString(avatarBg)
        if (avatarBgRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(avatarBgRatio)
        }
        out.writeLong(enterTs)
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(duration)
        }
        if (startMarginRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(startMarginRatio)
        }
        if (bottomMarginRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(bottomMarginRatio)
        }
        if (hideEnterTag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean goes in as an int, 1 for true and 0 for false, and is read back as true
            // for any value other than 0.
            out.writeInt(if (hideEnterTag) 1 else 0)
        }
        if (horizontalBias == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(horizontalBias)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarCustomizedConfig> = object : Parcelable.Creator<CarCustomizedConfig> {
            override fun createFromParcel(parcel: Parcel): CarCustomizedConfig {
                // Each nullable field is read as a flag and then a value; a flag of 0 gives null
                // and reads no value, matching writeToParcel. The !! on each readString throws if
                // a null string is read at that position.
                return CarCustomizedConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                )
            }

            override fun newArray(size: Int): Array<CarCustomizedConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}

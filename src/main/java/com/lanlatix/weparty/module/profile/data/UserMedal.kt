/*
 * Describes a medal by type, level and two URL strings taken from JSON, and carries it between
 * components as a Parcelable. The reader takes the fields in the same order the writer puts them.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserMedal(
    @SerializedName("type") val type: Long,
    @SerializedName("level") val level: Int,
    @SerializedName("url") val url: String,
    @SerializedName("dynamicUrl") val dynamicUrl: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(type)
        parcel.writeInt(level)
        parcel.writeString(url)
        parcel.writeString(dynamicUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserMedal> {
        /**
         * Reads a long, an int and then two strings, matching writeToParcel. The !! calls throw if
         * a string slot holds null; writeToParcel never writes null there because both properties
         * are non-null.
         */
        override fun createFromParcel(parcel: Parcel): UserMedal {
            return UserMedal(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserMedal?> {
            return arrayOfNulls(size)
        }
    }
}

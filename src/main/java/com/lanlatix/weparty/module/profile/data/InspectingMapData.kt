/*
 * Pairs the photoWall and voiceIntroduction strings under their JSON keys. The pair can be sent
 * through a Parcel, and its equality and hashing cover both fields.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InspectingMapData(
    @SerializedName("photoWall")
    val photoWall: String,
    @SerializedName("voiceIntroduction")
    val voiceIntroduction: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes photoWall first and voiceIntroduction second. CREATOR reads them back in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(photoWall)
        out.writeString(voiceIntroduction)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InspectingMapData

        if (photoWall != other.photoWall) return false
        if (voiceIntroduction != other.voiceIntroduction) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, field hashes 2 and 5 give 2*31+5 = 67.
        return photoWall.hashCode() * 31 + voiceIntroduction.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<InspectingMapData> {
            override fun createFromParcel(parcel: Parcel): InspectingMapData {
                // Reads in write order. The !! throws if the parcel holds a null string, because
                // both properties are non-null.
                return InspectingMapData(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<InspectingMapData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

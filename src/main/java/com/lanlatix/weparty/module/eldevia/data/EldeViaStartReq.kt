/*
 * Request to start the game identified by gameId in a room, for Gson and for Android Parcels.
 * seqid defaults to the current time in milliseconds when the object is built. So two requests
 * made in different milliseconds are not equal, while a request read back from a Parcel keeps its
 * first seqid.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EldeViaStartReq(
    @SerializedName(value = "gameId")
    val gameId: String,
    @SerializedName(value = "roomId")
    val roomId: Long,
    @SerializedName(value = "seqid")
    val seqid: Long = System.currentTimeMillis(),
) : Parcelable {
    /**
     * Reads a String, then two Longs, the same order writeToParcel writes them in. Changing either
     * side alone would move values into the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeLong(roomId)
        dest.writeLong(seqid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<EldeViaStartReq> {
            override fun createFromParcel(parcel: Parcel): EldeViaStartReq {
                return EldeViaStartReq(parcel)
            }
            override fun newArray(size: Int): Array<EldeViaStartReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}

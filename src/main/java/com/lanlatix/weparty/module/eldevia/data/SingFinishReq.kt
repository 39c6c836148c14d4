/*
 * Request reporting that singing finished for one round of a game in a room, sent through Gson or
 * Android Parcels. As with the start request, seqid defaults to the time the object was built.
 * Parceling keeps that value, so a request passed between components keeps its seqid.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SingFinishReq(
    @SerializedName(value = "gameId")
    val gameId: String,
    @SerializedName(value = "roomId")
    val roomId: Long,
    @SerializedName(value = "round")
    val round: Int,
    @SerializedName(value = "seqid")
    val seqid: Long = System.currentTimeMillis(),
) : Parcelable {
    /**
     * Order is String, Long, Int, Long, matching writeToParcel. round is an Int and must use
     * readInt, so a Long read here would shift seqid.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeLong(roomId)
        dest.writeInt(round)
        dest.writeLong(seqid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SingFinishReq> {
            override fun createFromParcel(parcel: Parcel): SingFinishReq {
                return SingFinishReq(parcel)
            }

            override fun newArray(size: Int): Array<SingFinishReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}

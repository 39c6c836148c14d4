/*
 * Parcelable and Gson request model for marking a player ready in a game room. It carries the game
 * id, room id, mic seat and a sequence id. The fields are written to a Parcel in a fixed order,
 * and ReadyReqCreator reads them back in that same order.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EldeViaReadyReq(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("micSeat")
    val micSeat: String = "",
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis(),
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order gameId, roomId, micSeat, seqid must stay in step with createFromParcel.
        out.writeString(gameId)
        out.writeLong(roomId)
        out.writeString(micSeat)
        out.writeLong(seqid)
    }

    class ReadyReqCreator : Parcelable.Creator<EldeViaReadyReq> {
        override fun newArray(size: Int): Array<EldeViaReadyReq?> = Array(size) { null }
        /**
         * readString is followed by !!, so a null string on the Parcel throws here instead of
         * producing a request.
         */
        override fun createFromParcel(parcel: Parcel): EldeViaReadyReq {
            return EldeViaReadyReq(
                gameId = parcel.readString()!!,
                roomId = parcel.readLong(),
                micSeat = parcel.readString()!!,
                seqid = parcel.readLong()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaReadyReq> = ReadyReqCreator()
    }
}

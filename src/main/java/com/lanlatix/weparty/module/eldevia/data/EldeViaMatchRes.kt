/*
 * Parcelable and Gson model of a match response, holding an optional room id. Null is encoded on
 * the Parcel as a presence flag followed by the value.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EldeViaMatchRes(
    @SerializedName("roomid")
    val roomId: Long? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 means there is no room id and nothing follows it. Flag 1 means a long comes next.
        if (roomId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(roomId)
        }
    }

    class MatchResCreator : Parcelable.Creator<EldeViaMatchRes> {
        override fun newArray(size: Int): Array<EldeViaMatchRes?> = Array(size) { null }
        override fun createFromParcel(parcel: Parcel): EldeViaMatchRes {
            return EldeViaMatchRes(
                roomId = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaMatchRes> = MatchResCreator()
    }
}

/*
 * Groups the decorations for the room owner seat, the super mic seat and the ordinary mic seats.
 * It flattens all of them into a Parcel as nested MicSeatDecorateInfo records.
 */
package com.lanlatix.weparty.module.theme.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoomDecorateInfo(
    // 房主位
    @SerializedName("roomOwnerDecorateInfo")
    val roomOwnerDecorateInfo: MicSeatDecorateInfo,
    // 超级麦位
    @SerializedName("superMicDecorateInfo")
    val superMicDecorateInfo: MicSeatDecorateInfo,
    @SerializedName("micSeatDecorateInfos")
    val micSeatDecorateInfos: List<MicSeatDecorateInfo>
) : Parcelable {
    /**
     * Reads in the order written: owner, super mic, then a count and that many seat records. A
     * count of 0 gives an empty list. A count of 3 reads six strings after the first four.
     */
    constructor(parcel: Parcel) : this(
        MicSeatDecorateInfo.CREATOR.createFromParcel(parcel),
        MicSeatDecorateInfo.CREATOR.createFromParcel(parcel),
        mutableListOf<MicSeatDecorateInfo>().apply {
            val size = parcel.readInt()
            for (index in 0 until size) {
                add(MicSeatDecorateInfo.CREATOR.createFromParcel(parcel))
            }
        }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        roomOwnerDecorateInfo.writeToParcel(parcel, flags)
        superMicDecorateInfo.writeToParcel(parcel, flags)
        // The size goes before the items so the reading constructor knows how many records to
        // take.
        parcel.writeInt(micSeatDecorateInfos.size)
        micSeatDecorateInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomDecorateInfo> {
        override fun createFromParcel(parcel: Parcel): RoomDecorateInfo {
            return RoomDecorateInfo(parcel)
        }

        override fun newArray(size: Int): Array<RoomDecorateInfo?> {
            return arrayOfNulls(size)
        }
    }
}

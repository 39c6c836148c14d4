/*
 * Holds one user's key update (uid, keys just added, resulting total), mapped from JSON by Gson
 * field names and passed between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.webview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MineSlotAddKeyNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("addKeyNum") val addKeyNum: Int,
    @SerializedName("totalKey") val totalKey: Int,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, the long uid and then the two ints, so
     * changing the order on either side scrambles the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeInt(addKeyNum)
        parcel.writeInt(totalKey)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MineSlotAddKeyNotify> {
        override fun createFromParcel(parcel: Parcel): MineSlotAddKeyNotify = MineSlotAddKeyNotify(parcel)
        override fun newArray(size: Int): Array<MineSlotAddKeyNotify?> =
            arrayOfNulls(size)
    }
}

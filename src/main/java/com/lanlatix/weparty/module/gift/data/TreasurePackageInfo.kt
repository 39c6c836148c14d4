/*
 * Gson reads the packet id, and the Parcel form holds nothing but that one string.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A treasure gift's red packet, identified by its packet id. */
data class TreasurePackageInfo(@SerializedName("packetId") val packetId: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packetId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TreasurePackageInfo> {
            // readString()!! turns a null string in the parcel into an exception, not a null id.
            override fun createFromParcel(parcel: Parcel) = TreasurePackageInfo(parcel.readString()!!)

            // Slots are null until the framework fills them.
            override fun newArray(size: Int): Array<TreasurePackageInfo?> = arrayOfNulls(size)
        }
    }
}

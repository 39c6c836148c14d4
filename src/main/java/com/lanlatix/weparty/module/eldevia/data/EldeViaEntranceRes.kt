/*
 * Parcelable and Gson model of the entrance response. It carries a single flag that is written to
 * a Parcel and read back by its own creator.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EldeViaEntranceRes(
    @SerializedName("show")
    val show: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no boolean slot here, so the flag travels as an int. createFromParcel reads
        // any nonzero value as true.
        out.writeInt(if (show) 1 else 0)
    }

    class EntranceResCreator : Parcelable.Creator<EldeViaEntranceRes> {
        override fun newArray(size: Int): Array<EldeViaEntranceRes?> = Array(size) { null }
        override fun createFromParcel(parcel: Parcel): EldeViaEntranceRes {
            return EldeViaEntranceRes(
                show = parcel.readInt() != 0
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaEntranceRes> = EntranceResCreator()
    }
}

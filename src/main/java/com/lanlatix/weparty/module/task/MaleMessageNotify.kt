/*
 * A message notice value read from JSON that can also be passed between Android components as a
 * Parcelable.
 */
package com.lanlatix.weparty.module.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MaleMessageNotify(
    @SerializedName("maleMsgCnt")
    val maleMsgCnt: Int,
    @SerializedName("close")
    val close: Boolean,
    @SerializedName("fromUid")
    val fromUid: Long
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maleMsgCnt)
        // The boolean is written as the int 1 or 0, and createFromParcel reads any nonzero int
        // back as true.
        parcel.writeInt(if(close) 1 else 0)
        parcel.writeLong(fromUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<MaleMessageNotify> {
        override fun createFromParcel(parcel: Parcel): MaleMessageNotify {
            // Reads in the exact order writeToParcel wrote: int, int flag, then long. Changing the
            // order on one side without the other scrambles the fields.
            return MaleMessageNotify(parcel.readInt(), parcel.readInt() != 0, parcel.readLong())
        }

        override fun newArray(size: Int): Array<MaleMessageNotify?> {
            return arrayOfNulls(size)
        }
    }
}

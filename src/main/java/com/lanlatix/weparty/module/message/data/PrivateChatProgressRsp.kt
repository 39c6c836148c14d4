/*
 * Holds the two optional sections of a private chat progress response, read from the named JSON
 * keys by Gson and made Parcelable so it can be written to and read from a Parcel. writeToParcel
 * and the Parcel constructor must keep the same order: the task flag and body first, then the
 * income flag and body.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class PrivateChatProgressRsp(
    @SerializedName("deepChatUserTask")
    @GsonNullable
    val deepChatUserTask: DeepChatUserTask? = null,
    @SerializedName("privateChatIncome")
    @GsonNullable
    val privateChatIncome: PrivateChatIncome? = null
) : Parcelable {
    // Each nullable child is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DeepChatUserTask.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PrivateChatIncome.CREATOR.createFromParcel(parcel)
    )

    /**
     * Each child body is written by its own writeToParcel, so any change to a child's layout
     * shifts everything read after it here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (deepChatUserTask == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deepChatUserTask.writeToParcel(parcel, flags)
        }
        if (privateChatIncome == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            privateChatIncome.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PrivateChatProgressRsp> {
        override fun createFromParcel(parcel: Parcel) = PrivateChatProgressRsp(parcel)
        override fun newArray(size: Int): Array<PrivateChatProgressRsp?> = arrayOfNulls(size)
    }
}

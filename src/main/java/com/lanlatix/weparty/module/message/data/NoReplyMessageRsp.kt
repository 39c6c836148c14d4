/*
 * Wraps one Gson-parsed flag, "existNoReplyPaidMessage", as a Parcelable. writeToParcel stores it
 * as a single int, 1 or 0, and the creator rebuilds it from that int. No default is declared, so
 * Kotlin callers must pass it.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NoReplyMessageRsp(
    @SerializedName("existNoReplyPaidMessage")
    val existNoReplyPaidMessage: Boolean
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoReplyMessageRsp> = NoReplyMessageRspCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(existNoReplyPaidMessage) 1 else 0)
    }

    class NoReplyMessageRspCreator: Parcelable.Creator<NoReplyMessageRsp> {
        override fun createFromParcel(parcel: Parcel): NoReplyMessageRsp {
            // Any nonzero int reads back as true.
            val existNoReplyPaidMessage = parcel.readInt()
            return NoReplyMessageRsp(existNoReplyPaidMessage != 0)
        }

        override fun newArray(size: Int): Array<NoReplyMessageRsp?> {
            return arrayOfNulls(size)
        }

    }
}

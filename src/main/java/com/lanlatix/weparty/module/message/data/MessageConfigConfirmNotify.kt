/*
 * Carries a list of integer confirm-type codes that Gson parses from "confirmTypes" and that
 * Android passes as a Parcelable. writeToParcel writes a count followed by each code, and
 * ConfirmNotifyCreator reads back the same layout in the same order.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageConfigConfirmNotify(
    @SerializedName("confirmTypes")
    val confirmTypes: List<Int> = emptyList()
) : Parcelable {
    companion object {
        /**
         * These are named codes for entries of confirmTypes, but nothing in this class checks that
         * entries match them.
         */
        const val TYPE_STRANGER_MSG_SETTING = 1
        const val TYPE_ACCEPT_MATCH_MSG_SETTING = 2
        const val TYPE_SEND_MATCH_MSG_SETTING = 3
        const val TYPE_MESSAGE_BOX_SETTING = 4
        @JvmField
        val CREATOR: Parcelable.Creator<MessageConfigConfirmNotify> = ConfirmNotifyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many ints follow; for example, [1, 4]
        // is written as 2, 1, 4.
        parcel.writeInt(confirmTypes.size)
        for (i in confirmTypes) {
            parcel.writeInt(i)
        }
    }

    class ConfirmNotifyCreator : Parcelable.Creator<MessageConfigConfirmNotify> {
        override fun createFromParcel(parcel: Parcel): MessageConfigConfirmNotify {
            val size = parcel.readInt()
            val list = ArrayList<Int>(size)
            var i = 0
            // The loop stops when i reaches the stored count, so a count of 0 gives an empty list.
            while (i != size) {
                list.add(parcel.readInt())
                i++
            }
            return MessageConfigConfirmNotify(list)
        }

        override fun newArray(size: Int): Array<MessageConfigConfirmNotify?> {
            return arrayOfNulls(size)
        }
    }
}

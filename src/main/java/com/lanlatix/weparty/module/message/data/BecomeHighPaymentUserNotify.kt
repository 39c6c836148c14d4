/*
 * Holds a Gson-mapped notification that a user became a high-paying user and moves it across
 * Parcels by hand. writeToParcel writes the scalar fields in constructor order, then the optional
 * button list. Creator.createFromParcel reads the values back in that same order, so any change to
 * one side must be matched on the other. CREATOR exposes the Creator to the Android framework.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.anchor.data.AnchorMessageButton
import com.google.gson.annotations.SerializedName

/**
 * 成为了高付费用户通知消息
 */

data class BecomeHighPaymentUserNotify(
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("senderNickName")
    val senderNickName: String,
    @SerializedName("senderUrl")
    val senderUrl: String,
    @SerializedName("senderIdentity")
    val senderIdentity: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("sendTs")
    val sendTs: Long,
    @SerializedName("messageButtons")
    val messageButtons: List<AnchorMessageButton>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(groupId)
        parcel.writeString(senderNickName)
        parcel.writeString(senderUrl)
        parcel.writeInt(senderIdentity)
        parcel.writeString(text)
        parcel.writeLong(sendTs)
        // A 0/1 flag comes before the list, so null and empty stay distinct: null writes only 0,
        // and an empty list writes 1 and then a size of 0.
        if (messageButtons != null) {
            parcel.writeInt(1)
            parcel.writeInt(messageButtons.size)
            for (messageButton in messageButtons) {
                // Each button writes its own fields in turn, and these are read back by
                // AnchorMessageButton.CREATOR.
                messageButton.writeToParcel(parcel, i)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<BecomeHighPaymentUserNotify> {
        override fun newArray(i: Int): Array<BecomeHighPaymentUserNotify?> {
            return arrayOfNulls(i)
        }

        /**
         * The !! reads throw if a string was parcelled as null, because those fields are
         * non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): BecomeHighPaymentUserNotify {
            return BecomeHighPaymentUserNotify(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else {
                    // For example, a count of 2 presizes the list and reads two buttons in a row.
                    val count = parcel.readInt()
                    ArrayList<AnchorMessageButton>(count)
                        .apply {
                            repeat(count) {
                                add(AnchorMessageButton.CREATOR.createFromParcel(parcel))
                            }
                        }
                },

            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BecomeHighPaymentUserNotify> = Creator()
    }
}

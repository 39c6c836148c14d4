/*
 * Models one birthday-bag message that Gson fills from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and CREATOR use the same field order (id, then type,
 * then body), so a change to one must be matched in the other.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * 生日礼包数据
 *
 * @param messageId 消息的唯一ID
 * @param messageType 消息的类型，生日礼包消息类型：12
 * @param messageBody 消息的自定义内容
 */
data class BirthdayBagData(
    @Must @SerializedName("messageId") val messageId: Long,

    @SerializedName("messageType") val messageType: Int,

    @SerializedName("messageBody") val messageBody: String
) : Parcelable {

    /**
     * True only for type 12; a message of type 11 returns false.
     */
    fun isBirthdayBagMessage() = messageType == BIRTHDAY_BAG_MESSAGE_TYPE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(messageId)
        out.writeInt(messageType)
        out.writeString(messageBody)
    }

    companion object {

        /**
         * 生日礼包消息类型
         */
        const val BIRTHDAY_BAG_MESSAGE_TYPE = 12

        @JvmField
        val CREATOR: Parcelable.Creator<BirthdayBagData> =
            object : Parcelable.Creator<BirthdayBagData> {
                override fun createFromParcel(parcel: Parcel): BirthdayBagData {
                    // Reads the fields in write order; the !! throws if the body was written as
                    // null.
                    return BirthdayBagData(
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BirthdayBagData?> {
                    return arrayOfNulls(size)
                }
        }
    }
}

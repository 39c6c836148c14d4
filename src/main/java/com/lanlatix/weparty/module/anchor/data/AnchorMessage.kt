/*
 * Holds one anchor message whose messageBody is a raw JSON string, and turns that string into
 * typed payloads on demand. Each typed property parses messageBody through froJsonErrorNull with
 * its own TypeToken subclass the first time it is read, then keeps the result so later reads don't
 * parse again. A failed parse is logged and yields null. Only the five constructor fields go
 * through the Parcel, written and read in the same order, so cached payloads are rebuilt from
 * messageBody after unparceling.
 */
package com.lanlatix.weparty.module.anchor.data

import anchor.AnchorMessageBody
import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.message.data.BecomeHighPaymentUserNotify
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class AnchorMessage(
    @Must
    @SerializedName("messageId")
    val messageId: Long,
    @Must
    @SerializedName("messageType")
    val messageType: Int,
    @Must
    @SerializedName("templateMessage")
    val templateMessage: Int,
    @Must
    @SerializedName("messageBody")
    val messageBody: String,
    @SerializedName("messageTime")
    val messageTime: Long,
) : Parcelable {

    /**
     * This is a read-through cache: the first get parses messageBody, and a non-null result is
     * kept. A null result is not remembered, so a body that fails to parse is parsed again on
     * every get. Each payload property below follows this pattern with its own token.
     */
    var anchorDiamondRewardBody: AnchorDiamondRewardMessage? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(AnchorDiamondRewardTypeToken(), messageBody)
            }
            return field
        }

    var gameNewUserRewardMessage: GameNewUserRewardMessage? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(GameNewUserRewardTypeToken(), messageBody)
            }
            return field
        }

    var commonActivityRewardMessage: CommonActivityRewardMessage? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(CommonActivityRewardTypeToken(), messageBody)
            }
            return field
        }

    /**
     * The body is parsed into AnchorMessageBody whether or not templateMessage marks it as a
     * template message, because nothing here checks templateMessage first.
     */
    var templateMessageBody: AnchorMessageBody? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(TemplateMessageBodyTypeToken(), messageBody)
            }
            return field
        }

    var realAuthResultMessage: RealAuthResultMessage? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(RealAuthResultTypeToken(), messageBody)
            }
            return field
        }

    var dailyGreetingMessage: DailyGreetingMessage? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(DailyGreetingTypeToken(), messageBody)
            }
            return field
        }

    var familyJoinRewardMessage: FamilyInfo? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(FamilyInfoTypeToken(), messageBody)
            }
            return field
        }

    var becomeHighPaymentUserNotify: BecomeHighPaymentUserNotify? = null
        get() {
            if (field == null) {
                field = froJsonErrorNull(BecomeHighPaymentUserNotifyTypeToken(), messageBody)
            }
            return field
        }

    // Parses the json body as the token's type; logs and yields null on failure.
    private fun <T> froJsonErrorNull(typeToken: TypeToken<T>, json: String): T? {
        // Any exception from Gson, such as one for malformed JSON, is caught here, so the getters
        // get either a value or null and never an exception.
        return try {
            gson.fromJson<T>(json, typeToken.type)
        } catch (e: Exception) {
            AppBase.log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly. For example, swapping messageType and
     * templateMessage, which are both Int, would exchange their values on read without any error.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(messageId)
            writeInt(messageType)
            writeInt(templateMessage)
            writeString(messageBody)
            writeLong(messageTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnchorMessage> = AnchorMessageCreator()
    }

    class AnchorMessageCreator : Parcelable.Creator<AnchorMessage> {
        override fun newArray(size: Int): Array<AnchorMessage?> {
            return arrayOfNulls(size)
        }

        /**
         * readString() is typed nullable. The !! holds because writeToParcel always writes the
         * non-null messageBody in this slot.
         */
        override fun createFromParcel(parcel: Parcel): AnchorMessage {
            return parcel.run {
                AnchorMessage(
                    readLong(),
                    readInt(),
                    readInt(),
                    readString()!!,
                    readLong()
                )
            }
        }
    }

}

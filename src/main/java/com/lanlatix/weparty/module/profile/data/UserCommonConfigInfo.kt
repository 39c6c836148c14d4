/*
 * Holds one user configuration record, filled from JSON through the Gson field names, whose
 * numbered long, string and float slots carry different meanings depending on type.
 * convertToUserConfigContent looks the type up through UserConfigType.findByType and builds a
 * typed DiffItem from the slots that type uses. Parcelable support writes the fields in a fixed
 * order in writeToParcel, and the nested creator reads them back in that same order, so the two
 * lists must change together.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * One slot can mean different things per type: intDataValue1 is a level for
 * USER_VIP_RECHARGE_LEVEL but a 1-or-other flag for USER_ATTR_GAME_ANONYMOUS, and stringDataValue1
 * is a JSON array for USER_ATTR_HIDE_RELATIONSHIP but passed through as text for most other types.
 */
data class UserCommonConfigInfo(
    @SerializedName("type")
    val type: Int,
    @SerializedName("intDataValue1")
    var intDataValue1: Long,
    @SerializedName("intDataValue2")
    var intDataValue2: Long,
    @SerializedName("intDataValue3")
    var intDataValue3: Long,
    @SerializedName("intDataValue4")
    var intDataValue4: Long,
    @SerializedName("intDataValue5")
    val intDataValue5: Long,
    @SerializedName("intDataValue6")
    val intDataValue6: Long,
    @SerializedName("intDataValue7")
    val intDataValue7: Long,
    @SerializedName("intDataValue8")
    val intDataValue8: Long,
    @SerializedName("intDataValue9")
    val intDataValue9: Long,
    @SerializedName("strDataValue1")
    var stringDataValue1: String,
    @SerializedName("strDataValue2")
    val stringDataValue2: String,
    @SerializedName("strDataValue3")
    val stringDataValue3: String,
    @SerializedName("floatDataValue")
    val floatDataValue: Float,
    @SerializedName("configValue")
    val configValue: String,
    @SerializedName("expireTime")
    val expireTime: Long,
    @SerializedName("ts")
    val ts: Long
): Parcelable{

    /**
     * A concrete TypeToken subclass keeps the List<Long> element type at runtime, so Gson parses
     * array elements as Long values instead of guessing their numeric type.
     */
    class LongListTypeToken : TypeToken<List<Long>>()

    /**
     * Each branch reads only the slots its content class needs and ignores the rest; any type not
     * listed here, including whatever findByType returns for an unmatched number, falls to
     * AlwaysSameContentItem.
     */
    fun convertToUserConfigContent() : DiffItem {
        val type = UserConfigType.findByType(this.type)
        return when (type) {
            UserConfigType.USER_ATTR_GOODID -> GoodContent(stringDataValue1, intDataValue1, intDataValue2)
            // The argument order differs from the slot order: intDataValue2 comes third and
            // intDataValue1, narrowed with toInt, comes last.
            UserConfigType.USER_ATTR_SVIP -> VipLevelInfo(stringDataValue1, stringDataValue2, intDataValue2, intDataValue1.toInt())
            UserConfigType.ACTIVITY_TAG -> UserActivityTagContent(stringDataValue1)
            UserConfigType.USER_ROOM_ENTRY_EFFECTS -> RoomMemberEnterEffectConfigContent(stringDataValue1)
            UserConfigType.USER_ROOM_MESSAGE_TEXT_COLOR -> UserRoomMessageTextColorContent(stringDataValue1)
            UserConfigType.USER_PRIVACY_ALBUM -> PrivacyAlbumContent(stringDataValue1)
            UserConfigType.USER_SEND_GIFT_GLOBAL_HEADLINE_EFFECT -> UserRoomSendGiftGlobalHeadlineEffectContent(stringDataValue1)
            UserConfigType.USER_CONFIG_PV_USER -> UserPurchaseContent(intDataValue1)
            UserConfigType.USER_ROOM_SEND_GIFT_NOTICE -> UserRoomSendGiftNoticeEffectContent(stringDataValue1)
            // USER_VIP_RECHARGE_LEVEL and USER_CHARM_LEVEL both build the same content class from
            // intDataValue1; toInt keeps only the low 32 bits of the Long.
            UserConfigType.USER_VIP_RECHARGE_LEVEL -> UserLevelConfigContent(intDataValue1.toInt())
            UserConfigType.USER_CHARM_LEVEL -> UserLevelConfigContent(intDataValue1.toInt())
            UserConfigType.USER_CUSTOM_CHAT_PRICE -> UserCustomChatPriceConfigContent(intDataValue1.toInt())
            UserConfigType.USER_REAL_AUTH ->  UserCertificationInfo(intDataValue1, intDataValue2, intDataValue3, intDataValue4,intDataValue5, stringDataValue1)
            UserConfigType.USER_CHAT_ACHIEVEMENT ->  UserChatAchievementContent(intDataValue1, intDataValue2, intDataValue3, intDataValue4)
            // Both push directions share one branch and one content class.
            UserConfigType.USER_SEND_SYSTEM_PUSH,
            UserConfigType.USER_RECV_SYSTEM_PUSH -> UserSystemPushConfigContent(intDataValue1.toInt())
            UserConfigType.USER_INVITE_ACTIVITY_DIAMOND_THRESHOLD -> InviteActivityDiamondThresholdContent(intDataValue1)
            UserConfigType.USER_ATTR_NEW_CUSTOMER_ACCEPTANCE -> NewUserCustomerAcceptanceContent(intDataValue1)
            // The four leading long slots are passed in slot order, as for USER_CHAT_ACHIEVEMENT
            // and CALL_RULE_DIALOG_SHOW_DATA.
            UserConfigType.VOICE_CALL_PERMISSION -> ChatCallPermissionCollection(intDataValue1, intDataValue2, intDataValue3, intDataValue4)
            UserConfigType.USER_FAMILY_SETTING -> UserFamilySetting(intDataValue1)
            UserConfigType.LOW_QUALITY_AVATAR -> AvatarQualityResultContent(stringDataValue1)
            UserConfigType.USER_INVISIBLE_JOIN -> IntDataItem(intDataValue1)
            UserConfigType.USER_IS_NEWBIE -> IsNewBieUser(intDataValue1)
            UserConfigType.MESSAGE_BOX_SETTING -> MessageBoxSetting(intDataValue1, intDataValue2)
            UserConfigType.STRANGER_MESSAGE_SETTING -> StrangerMsgSetting(intDataValue1)
            UserConfigType.CALL_RULE_DIALOG_SHOW_DATA -> CallRuleDialogShowData(intDataValue1, intDataValue2, intDataValue3, intDataValue4)
            UserConfigType.USER_ATTR_NOBLE -> UserNobleConfigContent(intDataValue1.toInt(), intDataValue2)
            // Only exactly 1 yields true; 0, 2 or -1 all yield false.
            UserConfigType.USER_ATTR_GAME_ANONYMOUS -> UserGameAnonymousContent(intDataValue1 == 1L)
            UserConfigType.USER_ATTR_HIDE_RELATIONSHIP -> {
                // stringDataValue1 is parsed as a JSON array of ids, so "[101,202]" becomes [101,
                // 202]. A parse failure is logged and turned into null, and a null from either
                // path becomes an empty list, so the content class never gets a null list.
                val hideRelationshipUidList = try {
                    getGson().fromJson<List<Long>>(stringDataValue1, LongListTypeToken().type)
                } catch(e: Exception) {
                    // The exception is logged and not rethrown, so one malformed record cannot
                    // stop conversion.
                    AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                } ?: emptyList()
                UserHideRelationshipContent(intDataValue1.toInt(), hideRelationshipUidList)
            }
            // Moment entry effects reuse the room entry effect content class, built from the same
            // slot.
            UserConfigType.MOMENT_ENTRY_EFFECTS -> RoomMemberEnterEffectConfigContent(stringDataValue1)
            UserConfigType.USER_PRIVATE_CHAT_BUBBLE -> PrivateChatBubbleConfigContent(stringDataValue1)
            else -> AlwaysSameContentItem()
        }
    }

    /**
     * The creator rebuilds instances from a Parcel; newArray returns an array of nulls of the
     * requested size for the framework to fill.
     */
    class UserCommonConfigInfoCreator : Parcelable.Creator<UserCommonConfigInfo> {
        override fun newArray(size: Int): Array<UserCommonConfigInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads must match writeToParcel exactly in order and type: reading one value out of place
         * shifts every later field. Each readString uses !!, so a null string in the parcel throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel): UserCommonConfigInfo {
            return UserCommonConfigInfo(
                type = parcel.readInt(),
                intDataValue1 = parcel.readLong(),
                intDataValue2 = parcel.readLong(),
                intDataValue3 = parcel.readLong(),
                intDataValue4 = parcel.readLong(),
                intDataValue5 = parcel.readLong(),
                intDataValue6 = parcel.readLong(),
                intDataValue7 = parcel.readLong(),
                intDataValue8 = parcel.readLong(),
                intDataValue9 = parcel.readLong(),
                stringDataValue1 = parcel.readString()!!,
                stringDataValue2 = parcel.readString()!!,
                stringDataValue3 = parcel.readString()!!,
                floatDataValue = parcel.readFloat(),
                configValue = parcel.readString()!!,
                expireTime = parcel.readLong(),
                ts = parcel.readLong()
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * lookup expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserCommonConfigInfo> = UserCommonConfigInfoCreator()
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: an int type, then nine longs, three strings, a float, configValue, expireTime and
     * ts; flags is not consulted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeLong(intDataValue1)
        out.writeLong(intDataValue2)
        out.writeLong(intDataValue3)
        out.writeLong(intDataValue4)
        out.writeLong(intDataValue5)
        out.writeLong(intDataValue6)
        out.writeLong(intDataValue7)
        out.writeLong(intDataValue8)
        out.writeLong(intDataValue9)
        out.writeString(stringDataValue1)
        out.writeString(stringDataValue2)
        out.writeString(stringDataValue3)
        out.writeFloat(floatDataValue)
        out.writeString(configValue)
        out.writeLong(expireTime)
        out.writeLong(ts)
    }
}

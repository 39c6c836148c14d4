/*
 * Holds a user's common configuration as parsed by Gson and passed between Android components as a
 * Parcelable. Typed settings are read from the userConfigValue map, keyed by UserConfigType codes.
 * Most getters look up an entry, call convertToUserConfigContent and safe-cast the result to the
 * expected class, giving null when the map, entry or type does not match; a few read the raw
 * intDataValue fields directly. The update methods write into the existing map entry in place, so
 * later getter calls see the new values, and they do nothing when the entry is absent. Every
 * getter is recomputed on each access.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcelable
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.weparty.module.profile.decorate.data.ChatBubbleConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.Parcelize

/**
 * Only the constructor properties are parcelled and compared by the generated data class members;
 * copy() passes along the same map reference, so in-place updates through one copy show up in
 * every copy that shares the map.
 */
@Parcelize
data class UserCommonConfig(
    @GsonNullable @SerializedName("newbie") val newbie: Boolean?,
    @SerializedName("orientationActivityTag") val orientationActivityTag: Boolean,
    @SerializedName("userUpdateBirthdayTimes") val userUpdateBirthdayTimes: Int,
    @GsonNullable @SerializedName("userConfigValue") val userConfigValue: Map<Int, UserCommonConfigInfo>? = null,
    @GsonNullable @SerializedName("giftEffect") var giftEffect: Boolean? = null,
    @GsonNullable @SerializedName("peldeFen") var peldeFen: Boolean? = null,
    @GsonNullable @SerializedName("packetEffect") var packetEffect: Boolean? = null
) : Parcelable {

    /**
     * Built from the raw entry fields rather than convertToUserConfigContent: intDataValue1 is
     * narrowed with toInt(), which keeps only the low 32 bits of a Long outside the Int range, and
     * intDataValue2 is passed unchanged.
     */
    val nobleConfigContent: UserNobleConfigContent? get() = userConfigValue?.let {
        it[UserConfigType.USER_ATTR_NOBLE.type]?.run { UserNobleConfigContent(intDataValue1.toInt(), intDataValue2) }
    }

    /**
     * Null both when the entry is missing and when the converted content is not a VipLevelInfo.
     */
    val userSVipConfigContent: VipLevelInfo? get() =
        userConfigValue?.get(UserConfigType.USER_ATTR_SVIP.type)?.convertToUserConfigContent() as? VipLevelInfo

    val hideRelationshipContent: UserHideRelationshipContent? get() = userConfigValue?.let {
        it[UserConfigType.USER_ATTR_HIDE_RELATIONSHIP.type]?.run {
            // stringDataValue1 holds a JSON array of uids, such as "[10,20]", which becomes [10,
            // 20]. A null string or a parse failure both end up as an empty list through
            // orEmpty(); the failure is logged first, so a bad whitelist never drops the whole
            // setting.
            val uidWhiteList: List<Long> = stringDataValue1?.let {
                try {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds Long elements instead of its default number type.
                    getGson().fromJson<List<Long>>(it, object : TypeToken<List<Long?>?>() {}.type)
                } catch (e: Exception) {
                    AppBase.logger().error("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }.orEmpty()
            UserHideRelationshipContent(intDataValue1.toInt(), uidWhiteList)
        }
    }

    val gameAnonymousContent: UserGameAnonymousContent? get() = userConfigValue?.let {
        // Anonymous only when intDataValue1 is exactly 1; 0, 2 or any other value gives false.
        it[UserConfigType.USER_ATTR_GAME_ANONYMOUS.type]?.run { UserGameAnonymousContent(intDataValue1 == 1L) }
    }

    /**
     * get user receive system push setting,false is close
     */
    val receiveSystemPushSwitch: Boolean
        get() {
            // Returns true only when the entry converts to a UserSystemPushConfigContent whose
            // open equals 1; a missing map, a missing entry or a different content type all
            // collapse to false rather than null.
            return (userConfigValue?.get(UserConfigType.USER_RECV_SYSTEM_PUSH.type)
                ?.convertToUserConfigContent() as? UserSystemPushConfigContent)?.let {
                it.open == 1
            } ?: false
        }

    /**
     * get user send system push setting,false is close
     */
    val sendSystemPushSwitch: Boolean
        get() {
            // Same rule as the receive switch, read from the send-push entry.
            return (userConfigValue?.get(UserConfigType.USER_SEND_SYSTEM_PUSH.type)
                ?.convertToUserConfigContent() as? UserSystemPushConfigContent)?.let {
                it.open == 1
            } ?: false
        }

    val activityTag: List<TagConfigValue>?
        get() {
        // Null if the entry is absent or converts to something other than UserActivityTagContent;
        // otherwise parseTags() decides the list.
        return (userConfigValue?.get(UserConfigType.ACTIVITY_TAG.type)
            ?.convertToUserConfigContent() as? UserActivityTagContent)?.parseTags()
    }

    val callRuleDialogShowData: CallRuleDialogShowData? get() {
        return userConfigValue?.get(UserConfigType.CALL_RULE_DIALOG_SHOW_DATA.type)?.convertToUserConfigContent() as? CallRuleDialogShowData
    }

    val messageBoxSetting: MessageBoxSetting? get() {
        return userConfigValue?.get(UserConfigType.MESSAGE_BOX_SETTING.type)?.convertToUserConfigContent() as? MessageBoxSetting
    }

    val userAvatarQuality: AvatarQualityResultInfo? get() {
        // Conversion, cast and parsing are chained, so a failure at any step yields null.
        return userConfigValue?.get(UserConfigType.LOW_QUALITY_AVATAR.type)?.convertToUserConfigContent()?.let { config ->
            (config as? AvatarQualityResultContent)?.parseQualityResult()
        }
    }

    val userFamilySetting: UserFamilySetting? get() {
        return userConfigValue?.get(UserConfigType.USER_FAMILY_SETTING.type)?.convertToUserConfigContent() as? UserFamilySetting
    }

    /**
     * Only mute is copied, into intDataValue1; other fields of the given setting are not written.
     */
    fun updateUserFamilySetting(setting: UserFamilySetting) {
        userConfigValue?.get(UserConfigType.USER_FAMILY_SETTING.type)?.run {
            intDataValue1 = setting.mute.toLong()
        }
    }

    fun updateMessageBoxSetting(setting: MessageBoxSetting) {
        userConfigValue?.get(UserConfigType.MESSAGE_BOX_SETTING.type)?.run {
            // A null field in the given setting leaves the stored value unchanged, so callers can
            // update one field alone.
            setting.intDataValue1?.let { intDataValue1 = it.toLong() }
            setting.intDataValue2?.let { intDataValue2 = it.toLong() }
        }
    }

    /**
     * Stores the value as a Long in intDataValue1 of the receive-push entry.
     */
    fun updateReceiveSystemPushSwitch(value: Int) {
        userConfigValue?.get(UserConfigType.USER_RECV_SYSTEM_PUSH.type)?.run {
            intDataValue1 = value.toLong()
        }
    }

    /**
     * Stores the value as a Long in intDataValue1 of the send-push entry.
     */
    fun updateSendSystemPushSwitch(value: Int) {
        userConfigValue?.get(UserConfigType.USER_SEND_SYSTEM_PUSH.type)?.run {
            intDataValue1 = value.toLong()
        }
    }

    fun updateChatCallPermissionCollection(collection: ChatCallPermissionCollection) {
        userConfigValue?.get(UserConfigType.VOICE_CALL_PERMISSION.type)?.run {
            // The four permissions map in fixed order to intDataValue1 through intDataValue4 of
            // the VOICE_CALL_PERMISSION entry, the same entry chatCallPermissionCollection reads.
            intDataValue1 = collection.voiceCallPermission.toLong()
            intDataValue2 = collection.voiceInvitePermission.toLong()
            intDataValue3 = collection.videoCallPermission.toLong()
            intDataValue4 = collection.videoInvitePermission.toLong()
        }
    }

    fun updateStrangerMessageSetting(setting: StrangerMsgSetting) {
        userConfigValue?.get(UserConfigType.STRANGER_MESSAGE_SETTING.type)?.run {
            // Writes only when the given intDataValue1 is non-null.
            setting.intDataValue1?.let { intDataValue1 = it.toLong() }
        }
    }

    val strangerMessageSetting: StrangerMsgSetting? get() {
        return userConfigValue?.get(UserConfigType.STRANGER_MESSAGE_SETTING.type)?.convertToUserConfigContent() as? StrangerMsgSetting
    }

    val inviteActivityDiamondThreshold: InviteActivityDiamondThresholdContent? get() {
        return userConfigValue?.get(UserConfigType.USER_INVITE_ACTIVITY_DIAMOND_THRESHOLD.type)?.convertToUserConfigContent() as? InviteActivityDiamondThresholdContent
    }

    /**
     * 是否是高付费用户
     */
    val isHighPaymentUser: Boolean get() = userConfigValue?.get(UserConfigType.USER_HIGH_PAYMENT_USER_TYPE.type)
        ?.intDataValue1 == 1L

    /**
     * 获取自定义聊天价格设置
     */
    val customChatPrice: Int? get() {
        // Null when the entry is missing or does not convert to UserCustomChatPriceConfigContent.
        return userConfigValue?.get(UserConfigType.USER_CUSTOM_CHAT_PRICE.type)?.convertToUserConfigContent()?.let { config ->
            (config as? UserCustomChatPriceConfigContent)?.price
        }
    }

    /**
     * 更新缓存的自定义聊天价格设置
     */
    fun updateCacheCustomChatPrice(price: Int) {
        // Writes the price into intDataValue1 of the custom chat price entry.
        userConfigValue?.get(UserConfigType.USER_CUSTOM_CHAT_PRICE.type)?.run {
            intDataValue1 = price.toLong()
        }
    }

    /**
     * 获取 VIP 充值等级
     */
    val vipRechargeLevel: Int? get() {
        // Shares UserLevelConfigContent with charmLevel; only the map key differs.
        return userConfigValue?.get(UserConfigType.USER_VIP_RECHARGE_LEVEL.type)?.convertToUserConfigContent()?.let { config ->
            (config as? UserLevelConfigContent)?.level
        }
    }

    /**
     * 获取魅力等级
     */
    val charmLevel: Int? get() {
        // Same conversion as vipRechargeLevel, read from the charm-level key.
        return userConfigValue?.get(UserConfigType.USER_CHARM_LEVEL.type)?.convertToUserConfigContent()?.let { config ->
            (config as? UserLevelConfigContent)?.level
        }
    }

    val chatAchievement: UserChatAchievementContent? get() {
        return userConfigValue?.get(UserConfigType.USER_CHAT_ACHIEVEMENT.type)?.convertToUserConfigContent() as? UserChatAchievementContent
    }

    /**
     * 获取会话主题，未配置时为 0
     */
    val conversationTheme: Int get() {
        // Reads the raw intDataValue1 with no conversion; a missing map or entry gives 0, and
        // toInt() keeps only the low 32 bits.
        return userConfigValue?.get(UserConfigType.USER_THEME_SETTING.type)?.intDataValue1?.toInt() ?: 0
    }

    /**
     * 是否是充值用户
     */
    val purchaseUser: Boolean get() {
        // True only for purchase equal to 1; a missing entry or a different content type gives
        // false.
        return (userConfigValue?.get(UserConfigType.USER_CONFIG_PV_USER.type)?.convertToUserConfigContent() as? UserPurchaseContent)
            ?.let { config -> config.purchase == 1L } ?: false
    }

    /**
     * 获取语音房间成员入场特效配置
     */
    val userEnterEffect: EntryEffect? get() {
        // Uses the same content class and parseConfig() as momentEffect, read from the room entry
        // key.
        return userConfigValue?.get(UserConfigType.USER_ROOM_ENTRY_EFFECTS.type)?.convertToUserConfigContent()?.let { config ->
            (config as? RoomMemberEnterEffectConfigContent)?.parseConfig()
        }
    }

    val privacyAlbumList: List<String>? get() {
        // The inner return leaves the getter with the parsed list; when conversion gives null, the
        // let expressions yield null instead.
        return userConfigValue?.get(UserConfigType.USER_PRIVACY_ALBUM.type)?.let {
            it.convertToUserConfigContent()?.let { config ->
                return (config as? PrivacyAlbumContent)?.parseStringList()
            }
        }
    }

    val chatCallPermissionCollection: ChatCallPermissionCollection? get() {
        // Reads the entry that updateChatCallPermissionCollection writes.
        return userConfigValue?.get(UserConfigType.VOICE_CALL_PERMISSION.type)?.convertToUserConfigContent() as? ChatCallPermissionCollection
    }

    /**
     * 获取消息文本颜色信息
     */
    val userRoomMessageTextColor: UserRoomMessageTextColorInfo? get() {
        // The inner return exits the getter directly with the converted colour config.
        return userConfigValue?.get(UserConfigType.USER_ROOM_MESSAGE_TEXT_COLOR.type)?.convertToUserConfigContent()?.let { config ->
            return (config as? UserRoomMessageTextColorContent)?.toTextColorConfig()
        }
    }

    /**
     * 获取送礼全局头条特效
     */
    val sendGiftGlobalHeadlineEffect: UserRoomSendGiftGlobalHeadlineEffectInfo? get() {
        // Null unless the entry converts to UserRoomSendGiftGlobalHeadlineEffectContent.
        return userConfigValue?.get(UserConfigType.USER_SEND_GIFT_GLOBAL_HEADLINE_EFFECT.type)?.convertToUserConfigContent()?.let { config ->
            (config as? UserRoomSendGiftGlobalHeadlineEffectContent)?.parseInfo()
        }
    }

    /**
     * 获取房间送礼通知特效
     */
    val sendGiftNoticeEffect: UserRoomSendGiftNoticeEffectInfo? get() {
        // Null unless the entry converts to UserRoomSendGiftNoticeEffectContent.
        return userConfigValue?.get(UserConfigType.USER_ROOM_SEND_GIFT_NOTICE.type)?.convertToUserConfigContent()?.let { config ->
            (config as? UserRoomSendGiftNoticeEffectContent)?.parseContent()
        }
    }

    /** 用户动态入场特效*/
    val momentEffect: EntryEffect? get() {
        // Same parsing as userEnterEffect, read from the moment entry key.
        return userConfigValue?.get(UserConfigType.MOMENT_ENTRY_EFFECTS.type)?.convertToUserConfigContent()?.let {
            (it as? RoomMemberEnterEffectConfigContent)?.parseConfig()
        }
    }

    /** 用户私聊气泡*/
    val privateChatBubbleConfig: ChatBubbleConfig? get() {
        // Null unless the entry converts to PrivateChatBubbleConfigContent, whose parseConfig()
        // builds the bubble config.
        return userConfigValue?.get(UserConfigType.USER_PRIVATE_CHAT_BUBBLE.type)?.convertToUserConfigContent()?.let {
            (it as? PrivateChatBubbleConfigContent)?.parseConfig()
        }
    }

}

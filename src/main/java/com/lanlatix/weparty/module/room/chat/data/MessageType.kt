/*
 * Lists each room chat message kind with its wire string and the MsgContent class for its content.
 * Gson reads and writes the enum by the wire string through MessageTypeParser, not by constant
 * name. ContentParser calls clazzOf to choose the class for a message's content. Lookups ignore
 * case and fall back to UNKNOWN, so they never yield null.
 */
package com.lanlatix.weparty.module.room.chat.data

import app.chat.message.ChatImageMsgContent
import app.chat.message.EmotionMsg
import app.chat.message.EmotionResultMsgContent
import app.chat.message.EnterAggregatedMsgContent
import app.chat.message.EnterNotificationMsgContent
import app.chat.message.GiftLotteryRewardMsgContent
import app.chat.message.GiftTreasureSendMsg
import app.chat.message.GrabGiftTreasureMsg
import app.chat.message.GrabRedPacketMsg
import app.chat.message.GuessGameMsgContent
import app.chat.message.LuckyGiftRewardMsg
import app.chat.message.MyActivityMsgContent
import app.chat.message.NobleGuideMsgContent
import app.chat.message.QuickMsgContent
import app.chat.message.RedPacketAggregatedMsgContent
import app.chat.message.RewardMsgContent
import app.chat.message.RouletteMsgContent
import app.chat.message.SendGiftMsgContent
import app.chat.message.SendGiftTreasureMsgContent
import app.chat.message.SwitchMicLayoutMsgContent
import app.chat.message.SystemMsgContent
import app.chat.message.TextMsgContent
import app.chat.message.UnknownMsgContent
import app.chat.message.CommonLevelChangeContent
import com.google.gson.annotations.JsonAdapter

/**
 * With this annotation, Gson uses MessageTypeParser wherever a MessageType is serialised or
 * deserialised.
 */
@JsonAdapter(MessageTypeParser::class)
enum class MessageType(val type: String, val clazz: Class<*>?) {
    TEXT("text", TextMsgContent::class.java),
    SYSTEM("system", SystemMsgContent::class.java),
    EMOTION_RESULT("emotion_result", EmotionResultMsgContent::class.java),
    ENTER_NOTIFICATION("enter_notification", EnterNotificationMsgContent::class.java),
    GRAB_RED_PACKET_RESULT("grab_red_packet_result", GrabRedPacketMsg::class.java),
    ROULETTE("roulette", RouletteMsgContent::class.java),
    IMAGE("image", ChatImageMsgContent::class.java),
    /**
     * Here the wire string differs from the constant name, as with QUICK_MESSAGE "quick" and
     * GUESS_MESSAGE "guess_game". JSON uses the string while parcels use the name.
     */
    MY_ACTIVITY("activity", MyActivityMsgContent::class.java),
    SEND_GIFT("send_gift", SendGiftMsgContent::class.java),
    REWARD("reward", RewardMsgContent::class.java),
    LUCKY_GIFT_REWARD("lucky_gift_reward", LuckyGiftRewardMsg::class.java),
    EMOTION("emotion", EmotionMsg::class.java),
    GRAB_GIFT_TREASURE("grab_gift_treasure", GrabGiftTreasureMsg::class.java),
    GIFT_TREASURE_SHOW("gift_treasure_show", SendGiftTreasureMsgContent::class.java),
    GIFT_TREASURE_SEND("gift_treasure_send", GiftTreasureSendMsg::class.java),
    QUICK_MESSAGE("quick", QuickMsgContent::class.java),
    GUESS_MESSAGE("guess_game", GuessGameMsgContent::class.java),
    SWITCH_MIC_LAYOUT("switch_mic_layout", SwitchMicLayoutMsgContent::class.java),
    COMMON_LEVEL_CHANGE("common_level_change", CommonLevelChangeContent::class.java),
    NOBLE_GUIDE("noble_guide", NobleGuideMsgContent::class.java),
    ENTER_AGGREGATED("enter_aggregated", EnterAggregatedMsgContent::class.java),
    RED_PACKET_GRAB_AGGREGATED("red_packet_grab_aggregated", RedPacketAggregatedMsgContent::class.java),
    GIFT_LOTTERY_REWARD("gift_lottery_reward", GiftLotteryRewardMsgContent::class.java),
    /**
     * Catch-all result of fromType for any string not listed above.
     */
    UNKNOWN("unknown", UnknownMsgContent::class.java),
    ;

    companion object {
        fun fromType(type: String): MessageType {
            // The match is case-insensitive: "TEXT" or "Text" gives TEXT, and "foo" gives UNKNOWN.
            return values().find { it.type.equals(type, ignoreCase = true) } ?: UNKNOWN
        }

        /**
         * Every constant declares a class and fromType never returns null, so this result is
         * non-null for the constants listed.
         */
        fun clazzOf(type: String): Class<*>? {
            return fromType(type).clazz
        }
    }
}

/*
 * Each push message kind paired with its numeric type code. The codes are not contiguous and two
 * are negative, so code should match on type and never on ordinal.
 */
package com.lanlatix.weparty.push.data

enum class PushMessageType(val type: Long) {
    UPLOAD_USER_LOG(-2),
    USER_LOGIN_LOCAL_PUSH(-1),
    ACTIVITY(5),
    IM(40),//聊天消息
    SEND_GIFT(41),//送礼
    INTIMACY_ONLINE(44),//亲密度上线
    INCOME_IM(45),//收益提醒
    CALL_MATCH_ASK(58),
    CALL_MATCH_RESULT(62),
    NON_VOICE_ROOM_PURCHASE_1(66),
    NON_VOICE_ROOM_PURCHASE_2(67),
    VOICE_ROOM_PURCHASE_1(68),
    VOICE_ROOM_PURCHASE_2(69),
    SOCIAL_RELATION_RECALL(74), //与社交关系相关的召回
    USER_ONLINE_NOTIFICATION_1(75),
    USER_ONLINE_NOTIFICATION_2(76),
    NEWBIE_QUESTS_1(80), //新手任务push1
    NEWBIE_QUESTS_2(81) //新手任务push2
}

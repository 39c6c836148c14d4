/*
 * Lists kinds of store goods with their numeric codes. The codes are not in declaration order and
 * skip 3, 6 to 10, 12, 15 and 30.
 */
package com.lanlatix.weparty.module.store.data

enum class StoreGoodType(val type: Int) {
    THEME(0), // 主题
    FRAME(1), // 头像框
    CAR(2), // 座驾
    RING(4), // 戒指
    COINS(5), // 金币
    APP_SKIN(11), // 皮肤
    HALL_OF_FAME_TAG(16),
    TAG(13), // 个人空间卡片标签
    FAMILY_FRAME(14), // 家族头像框
    MOMENT_BACKGROUND(17), // 个人空间装扮
    CHAT_BUBBLE(18), // 聊天气泡
    ENTRY_EFFECTS(19), // 进场动画
    INFORMATION_CARD(20), // 信息卡
    HOME_DYNAMIC(21), // 首页动态
    MIC_VOICEPRINT(22), // 麦位
    RED_PACKET_COVER(23),
    GLOBAL_LEVEL_UP_NOTIFY_FRAME_EFFECT(24),
    ROOM_SEND_GIFT_FRAME_EFFECT(25),
    GLOBAL_SEND_GIFT_FRAME_EFFECT(26),
    EXPERIENCE_CARD(27),

    CHAT_BACKGROUND(28),

    MIC_ANIMATION(29),

    NOBILITY_TRIAL_CARD(31),

    NOBILITY(32),

    PRIVATE_CHAT_BUBBLE(33),
    OTHER_GOODS(9999);


    companion object {
        /**
         * Scans the values in order and returns the first match; null or an unlisted code gives
         * null, not OTHER_GOODS.
         */
        fun fromType(type: Int?): StoreGoodType? {
            return StoreGoodType.values().firstOrNull { it.type == type }
        }
    }
}

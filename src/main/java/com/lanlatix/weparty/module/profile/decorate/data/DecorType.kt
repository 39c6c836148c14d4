/*
 * Maps each named kind to an integer code, and fromValue turns a code back into its constant.
 * Codes do not follow the declared order; for example, LUCKY_FRUIT_GAME(21) is declared after
 * SVIP_PRIVILEGE_SWITCH(63). Any lookup by code must therefore go through value and never through
 * ordinal.
 */
package com.lanlatix.weparty.module.profile.decorate.data

enum class DecorType(val value: Int) {
    // 空挂件
    EMPTY(-1),

    // 头像框
    AVATAR_FRAME(0),

    HIGH_POTENTIAL_VIBRATION_PROMPT(6),

    USER_ROOM_GIFT_LEVEL_UP_SPEEDUP(7),

    USER_WHATSAPP_NUMBER(8),

    USER_INVISIBLE_JOIN(13), // 是否是隐身进场

    SUPER_WINNER(23),

    IM_LEVEL_LIMIT(27),

    LUDO_QUICK_PLAY(28),

    ROOM_PK_CONFIG(34), // pk 配置

    DELETE_ACCOUNT(38),

    SVIP_USER_SWITCH(41),

    GAME_TAB_SWITCH(42),

    USER_CONFIG_FAMILY_GROUP_CHAT(45),

    // 是否能上传封面
    USER_UPLOAD_COVER(62),

    // 特权开关
    SVIP_PRIVILEGE_SWITCH(63),

    // 幸运果游戏开关
    LUCKY_FRUIT_GAME(21),

    // 奖池游戏开关
    JACKPOT_GAME(22),

    JACKPOT_SLOT_GAME(47),

    // 贪婪宝箱
    GREEDY_BOX_GAME(80),

    TEEN_PATTI_GAME(85),

    DRAGON_TIGER_FIGHT_GAME(86),

    // 俄罗斯转盘游戏开关
    RUSSIAN_TURNTABLE_GAME(87),

    // 德州游戏开关
    TEXAS_GAME(88),

    // mini slot游戏开关
    SHOW_MINI_SLOT(89),

    LUCKY_PRO_GAME(104),
    GREEDY_PRO_GAME(108),
    GREEDY_PERSONAL_GAME(174),

    // 用户游戏中心
    GAME_CENTER(176),

    ROCKET_CRUSH(196),
    GREEDY_CAT_GAME(199),
    GIFT_LOTTERY_WHEEL(213),

    MOMENT_BG(120),

    // 聊天气泡
    CHAT_BUBBLE(121),

    ENTRY_EFFECTS(122),

    // 信息卡片
    INFORMATION_CARD(180),

    // 动态
    HOME_DYNAMIC(124),

    // 麦上发声旋律
    MIC_VOICEPRINT(125),

    // 红包封面
    RED_PACKET_COVER(126),

    SPECIAL_MIC_ANIMATION(172),

    ROOM_SEND_GIFT_NOTICE(138),
    // 接收全网飘赠
    SEND_GIFT_GLOBAL_HEADLINE(139),

    // 音乐
    PROFILE_MUSIC(140),

    // 聊天字体风格
    MESSAGE_TEXT_COLOR(141),

    VISITOR_RECORD_ENABLE(144), // 是否记录访客
    STRANGER_ANTI_DISTURB(145), // 拒绝陌生人消息

    // 自定义聊天费用
    USER_CUSTOM_CHAT_PRICE(149),
    USER_PRIVACY_ALBUM(151),
    // 接收系统推送
    USER_RECV_SYSTEM_PUSH(152),
    // 发系统推送
    USER_SEND_SYSTEM_PUSH(153),

    // 钻石阈值
    USER_INVITE_ACTIVITY_DIAMOND_THRESHOLD(158),

    ANCHOR_CENTER_CONFIG(162),

    // 通话按钮, 呼叫权限相关
    VOICE_CALL_PERMISSION(166),

    // === 家族入口开关 ===
    USER_FAMILY_SETTING(167),

    // 排行榜
    GAME_RANKING(178),

    // 排行榜领取奖励
    RANK_GAME_REWARD_SWITCH(179),

    USER_THEME_SETTING(188),

    // 消息盒子设置
    MESSAGE_BOX_SETTING(203),

    // 陌生人消息设置
    STRANGER_MESSAGE_SETTING(204),

    USER_ATTR_GAME_ANONYMOUS(207),

    // 隐藏关系
    USER_ATTR_HIDE_RELATIONSHIP(208),

    // 私信气泡
    PRIVATE_CHAT_BUBBLE(210);

    companion object {
        /**
         * Scans entries in declared order and returns the first constant whose value equals the
         * code, or null for a code that no entry uses, such as 5. Each code appears only once in
         * this enum, so the match is unique; an entry added with a code already in use would never
         * be returned, because the earlier entry matches first.
         */
        fun fromValue(value: Int): DecorType? {
            return DecorType.entries.find { it.value == value }
        }
    }
}

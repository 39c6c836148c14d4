/*
 * Enumerates the scenes a chat or message action starts from, each keyed by an integer scene code,
 * with properties that group scenes for UI decisions. fromScene turns a raw code into a constant.
 * The boolean properties and checks then decide in-room visibility, whether the mic selector hides
 * members, and whether personal backpack gifts are sent.
 */
package com.lanlatix.weparty.module.anchor.data

enum class FromScene(val scene: Int) {
    IN_ROOM(0),

    CHAT_MATCH(1),

    VOICE_MATCH(2),

    COMMON_IM(3),
    // 【首页-全部】盲盒-立刻打招呼
    QUICK_SAY_HI(4),
    // 来个开场白
    STARTUP(5),
    // 分享充值成功
    CHARGE(6),
    // 高潜打赏页-与主播聊天
    HIGH_POTENTIAL_CHAT(7),
    // 【首页-全部】无动态-互动提醒粉丝
    ACTIVITY_IM_NOTIFY_FANS(8),
    // 【主动关注】关注成功
    INITIATIVE_FOLLOW(9),
    // 【推荐关注】关注成功
    RECOMMEND_FOLLOW(10),
    // 【主动关注】房间内打招呼
    INITIATIVE_ROOM_TEXT(11),
    // 商人列表
    MERCHANT_LIST(15),
    // 限时动态
    LIMIT_TIME(19),
    // 上mic
    MIC_GRAB(21),
    // 好友墙里的私聊
    SCENE_CP_WALL(33),
    // 固守上榜
    SCENE_PROTECT_RANK_BOARD(34),
    // CP热度上升
    SCENE_CP_PROPOSAL(35),
    // 家族群聊/grouptypefamily
    FAMILY_GROUP_CHAT(38),
    // 房间弹幕
    SCENE_ROOM_DANMAKU(41),
    // 游戏房邀请面板
    ROOM_GAME_INVITE(43),
    // 动态列表的私聊
    SCENE_MOMENT_LIST(44),
    // 动态详情页的私聊
    SCENE_MOMENT_DETAIL(46),
    // 1v1通话 call1v1
    CALL_1V1(50),
    // 女性首次招呼设置，擦肩而过引导
    GREET_SETTING_GUIDE(51),
    // 普通群聊 groupimnormal
    GROUP_IM(69),
    // 全房间 im 消息
    SCENE_GIFT_SEND_ALL_ONLINE_USER(70),
    // 公会群聊
    SCENE_AGENT_IM_GROUP(71);

    companion object {
        /**
         * Accepts null. Null or any unlisted code, such as 12, falls back to IN_ROOM, so the
         * result is never null.
         */
        fun fromScene(scene: Int?): FromScene {
            return values().find { it.scene == scene } ?: IN_ROOM
        }
    }

    /**
     * True only for IN_ROOM. Because IN_ROOM is also the fallback for unknown codes, unrecognised
     * scenes read as in-room.
     */
    val isInRoom: Boolean
        get() = this == IN_ROOM

    /**
     * CALL_1V1 counts as IM here, but GROUP_IM does not; group chat is checked by isInGroup
     * instead.
     */
    val isInIM: Boolean
        get() = this == COMMON_IM || this == CALL_1V1

    val isInGroup: Boolean
        get() = this == GROUP_IM

    /**
     * 在房间中隐藏房间外IM消息
     */
    fun canNotShowInRoom(): Boolean = this == COMMON_IM || this == GROUP_IM

    //麦上选择器 是否需要隐藏麦下人数，可以打电话
    val isNotShowmicOnMembersSelector: Boolean
        get() = this == COMMON_IM
                || this == SCENE_MOMENT_LIST
                || this == SCENE_MOMENT_DETAIL
                || this == CALL_1V1
                || this == GROUP_IM
                || this == SCENE_AGENT_IM_GROUP

    //智能刷屏前置按钮是否发送背包的可赠送的专属礼物
    val isSendPersonalBackpackItem: Boolean
        get() = this == SCENE_PROTECT_RANK_BOARD
                || this == SCENE_CP_WALL
                || this == COMMON_IM
                || this == SCENE_MOMENT_LIST
                || this == SCENE_MOMENT_DETAIL
}

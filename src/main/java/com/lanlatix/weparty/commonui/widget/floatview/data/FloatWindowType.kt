/*
 * Enumerates the kinds of floating window the app can show, each paired with a lowercase
 * snake_case string key. Float views carry one of these values as baseFloatData.windowType. The
 * window managers find, filter and remove views by comparing that enum value, and
 * SystemModeWindowManager also keeps a set of the types that are currently attached.
 */
package com.lanlatix.weparty.commonui.widget.floatview.data

/**
 * Each type string repeats its constant name in lower case, and no two entries share a string, so
 * a string maps back to exactly one entry.
 */
enum class FloatWindowType(val type: String) {
    /**
     * 网络断开提示浮窗
     */
    NETWORK_DISCONNECT_TIP("network_disconnect_tip"),

    /**
     * 最小化的房间
     */
    MINIMIZE_ROOM("minimize_room"),

    /**
     * 情侣在线通知
     */
    COUPLE_ONLINE_NOTIFY("couple_online_notify"),

    /**
     * 购买金币通知
     */
    PURCHASE_COIN_NOTIFY("purchase_coin_notify"),

    /**
     * 婚礼红包大横幅
     */
    WEDDING_RED_PACKET_HEADLINE("wedding_red_packet_headline"),

    /**
     * 特别关注在线通知
     */
    SPECIAL_FOLLOW_ONLINE_NOTIFY("special_follow_online_notify"),

    /**
     * 通知消息
     */
    NOTIFICATION_MESSAGE("notification_message"),

    /**
     * 个人资料背景音乐
     */
    PROFILE_MUSIC("profile_music"),

    /**
     * 1v1来电弹窗
     */
    CALL_1V1_INCOMING("call_1v1_incoming"),

    /**
     * 1v1通话中
     */
    CALL_1V1_CALLING("call_1v1_calling"),

    /**
     * 升级头条
     */
    LEVEL_UPGRADE_HEADLINE("level_upgrade_headline"),

    /**
     * 首页收益悬浮窗
     */
    HOME_INCOME("home_income"),

    /**
     * 首页新人抽奖
     */
    HOME_NEW_USER_LOTTERY("home_new_user_lottery"),

    /**
     * 内存使用情况
     */
    MEMORY_USAGE("memory_usage"),

    /**
     * 火箭大横幅
     */
    ROCKET_HEADLINE("rocket_headline"),

    /**
     * 游戏入口
     */
    GAME_ENTRANCE("game_entrance"),

    /**
     * 全服大横幅
     */
    GLOBAL_HEADLINE("global_headline"),

    /**
     * 收益通知消息
     */
    NOTIFICATION_INCOME_MESSAGE("notification_income_message"),

    /**
     * 通话匹配入口
     */
    CALL_MATCH_ENTRANCE("call_match_entrance"),

    /**
     * 匹配悬浮窗
     */
    MATCH_FLOAT_WINDOW("match_float_window"),

    /**
     * 匹配通知
     */
    MATCH_NOTIFY("match_notify"),

    /**
     * 匹配引导
     */
    MATCH_GUIDE("match_guide"),

    /**
     * 客服通知消息
     */
    NOTIFICATION_CUSTOMER_SERVICE_MESSAGE("notification_customer_service_message"),

    /**
     * 房间推送卡片
     */
    ROOM_PUSH_CARD("room_push_card"),

    /**
     * 恢复聊天记录进度框
     */
    RESTORE_CHAT_RECORD_PROGRESS("restore_chat_record_progress"),

    /**
     * DEBUG 面板
     */
    DEBUG_PANEL("debug_panel")

}

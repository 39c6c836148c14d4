/*
 * Lists the page identifiers used in enter-page reports. In each entry, value is the string that
 * is reported and desc is a Chinese description. The entries are grouped into main tabs, sub-pages
 * and popups.
 */
package com.lanlatix.weparty.stat.constant

import com.lanlatix.frame.statistics.EventValue

/**
 * Implements EventValue so that a Page can fill an event parameter, and
 * StatReporter.reportPageEnter passes its value to EnterPageReport.
 */
enum class Page(override val value: String, val desc: String) : EventValue {
    // 主tab
    USER_LIST_ONLINE("user_list_online", "首页-在线tab"),
    USER_LIST_NEW("user_list_new", "首页-New tab"),
    USER_LIST_NEARBY("user_list_nearby", "首页-附近tab"),
    USER_LIST_FEATURED("user_list_featured", "首页-精选tab"),

    /**
     * The reported value is moment_list_square, which is spelled differently from the constant
     * name, so renaming the constant leaves the reports unchanged.
     */
    MOMENT_LIST_SUQARE("moment_list_square", "动态-发现tab"),
    MOMENT_LIST_FOLLOW("moment_list_follow", "动态-关注tab"),

    ROOM_LIST_POPULAR("room_list_popular", "语音房-Popular tab"),
    ROOM_LIST_VIDEO("room_list_video", "视频房-Video tab"),
    ROOM_LIST_MINE("room_list_mine", "语音房-我的tab"),

    MESSAGE_LIST_MESSAGE("message_list_message", "消息-消息tab"),
    MESSAGE_LIST_FRIEND("message_list_friend", "消息-朋友tab"),

    ME_TAB("me_tab", "我的tab"),

    // 子页面
    MESSAGE_DETAIL("message_detail", "私聊对话页"),

    VIP_LEVEL("vip_level", "贵族"),
    WEALTH_LEVEL("wealth_level", "财富等级"),
    CHARM_LEVEL("charm_level", "魅力等级"),
    VISITOR_LIST("visitor_list", "访客列表"),
    CERTIFICATE_CENTER("certificate_center", "认证中心"),
    CHAT_ACHIEVEMENT("chat_achievement", "聊天成就"),
    ANCHOR_GUILD_CENTER("anchor_guild_center", "主播公会中心"),
    STORE("store", "商城"),
    LOGIN("login", "登录页"),
    DAILY_RECHARGE("daily_recharge", "每日充值"),
    RECHARGE("recharge", "金币充值页面"),
    COIN_HISTORY_LIST("coin_history_list", "金币流水"),
    EDIT_PROFILE("edit_profile", "编辑资料"),

    /**
     * Each of these popup entries reports a value ending in _notify, except TREASURE_BOX_POPUP,
     * whose value ends in _popup.
     */
    TASK_REWARD_DIALOG("task_reward_notify", "任务奖励通知"),
    COMPLETE_PROFILE_TASK_DIALOG("complete_profile_task_notify", "完善资料任务弹窗"),
    WELCOME_TASK_DIALOG("welcome_task_notify", "欢迎任务弹窗"),
    ACTIVITY_REWARD_DIALOG("activity_reward_notify", "活动奖励通知"),
    TREASURE_BOX_POPUP("treasure_box_popup", "每日免费宝箱弹窗"),
    GAME_RANK("game_rank", "游戏榜单"),
    MESSAGE_BOX("message_box", "消息盒子")
}

/*
 * Lists the banner placements, each with its integer code. fromType turns a code received as data
 * back into a placement.
 */
package com.lanlatix.weparty.module.operation.banner.data

enum class BannerType(val type: Int) {
    HOME_TOP_BANNER(1),                 // 首页顶部
    ANCHOR_CENTER_TOP_BANNER(2),        // 主播中心顶部
    ACTIVITY_SQUARE_TOP_BANNER(3),      // 活动广场顶部
    ROOM_LIST_SQUARE_ACTIVITY_BANNER(4),// 房间列表广场活动入口
    ROOM_CENTER_BANNER(5),              // 房间中心区域
    ROOM_SUPPORT_BANNER(6),
    VIP_ROOM_LIST_TOP_BANNER(7),        // vip房间列表页顶部banner
    ROOM_LIST_BOTTOM_BANNER(8),         // 房间列表底部banner
    ACTIVITY_BANNER(9),                 // 活动banner
    SPLASH_BANNER(10),                  // 闪屏banner
    HOME_DIALOG_BANNER(11),             // 首页弹窗
    PAY_BANNER(12),                     // 充值页banner
    LUDO_GAME_RANK(13),
    HOME_USER_LIST_BANNER(17),          // 首页用户列表
    GIFT_PANEL_HEAD_BANNER(18);         // 礼物面板头banner

    companion object {
        /**
         * Scans values() in declaration order and returns the first match. Any code without an
         * entry gives null; for example, 14 to 16 are unassigned, so fromType(15) returns null.
         */
        fun fromType(type: Int): BannerType?{
            return values().firstOrNull { it.type == type }
        }
    }
}

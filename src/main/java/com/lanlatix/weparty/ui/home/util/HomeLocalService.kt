/*
 * Keeps home-screen flags, counters, dates and tab choices in the private SharedPreferences file
 * pref_home_fragment through property delegates, each with a default returned when nothing is
 * stored. applyHomeTabSelection turns an optional incoming index into the stored home tab and
 * sub-tab numbers.
 */
package com.lanlatix.weparty.ui.home.util

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.ui.tab.RoomSubTab
import storage.prefs.TypeDelegationPrefs

/**
 * The first lambda opens the preferences file when it is needed; the second supplies the current
 * user id as text to the base class.
 */
object HomeLocalService : TypeDelegationPrefs({ AppUtil.getAppContext().getSharedPreferences("pref_home_fragment", Context.MODE_PRIVATE)}, { ProfileModule.getCurrentUserId().toString() }) {

    // 首页tab访问次数
    var homeTabVisitCount: Int by PrefUserKey("key_user_tab_visit_count", 0)

    // 是否访问过消息tab
    var hasVisitMessageTab: Boolean by PrefUserKey("key_has_visit_message_tab", false)

    // 是否展示过新人欢迎语
    var hasShowNewUserGreeting: Boolean by PrefUserKey("key_has_show_new_user_greeting", false)

    // 是否弹窗引导过用户“say hi”
    var hasShowSayHiPopupGuide: Boolean by PrefUserKey("key_has_show_say_hi_popup_guide", false)

    // 是否展示过弹窗引导IM
    var hasShowImPopupGuide: Boolean by PrefUserKey("key_has_show_im_popup_guide", false)

    // Defaults to the user list tab; applyHomeTabSelection overwrites it.
    var userHomeTabNumber: Int by PrefUserKey("key_user_home_tab", HomeTab.USER_LIST.number)

    // Room sub-tab number; every call to applyHomeTabSelection sets it, to either the video or the
    // popular sub-tab.
    var userSubTabNumber: Int by PrefUserKey("key_user_sub_tab", 0)

    // 记录今日命定hint弹窗展示次数
    var showTodayFateCount: Int by PrefUserKey("key_show_today_fate_count", 0)

    // 用来记录弹窗展示的日期
    var lastShowTodayFateDate: String by PrefUserKey("key_last_show_today_fate_data", "")

    // 用来记录设置列表tab的最近时间戳
    var userListTabRecentTime: Long by PrefUserKey("key_set_user_list_tab_recent_time",
        -1L
    )

    fun applyHomeTabSelection(for404PushHomeTabIndex: Int?) {
        // 更新到首页设置的tab
        var homeTab = HomeTab.USER_LIST.number
        // A null index, or one that fromNumber does not map to a tab, leaves the user list tab.
        for404PushHomeTabIndex?.let { index ->
            val tab = HomeTab.fromNumber(index)
            tab?.let { homeTab = it.number}
        }
        userHomeTabNumber = homeTab

        // 6 对应房间列表的视频子tab
        if (for404PushHomeTabIndex == 6) {
            // Index 6 overrides the result above: it stores ROOM_LIST with the video sub-tab,
            // whatever fromNumber(6) gave.
            userHomeTabNumber = HomeTab.ROOM_LIST.number
            userSubTabNumber = RoomSubTab.ROOM_LIST_VIDEO.number
        } else {
            // Any other index, including null, resets the sub-tab to popular.
            userSubTabNumber = RoomSubTab.ROOM_LIST_POPULAR.number
        }
    }

    // 消息提醒弹窗展示次数
    var showMessageReminderCount: Int by PrefUserKey("key_show_message_reminder_count", 0)

    var showMatchGuideCount: Int by PrefUserKey("key_show_match_guide_count", 0)

    // 用来记录弹窗展示的日期
    var showMatchGuideRecentTime: String by PrefUserKey("key_show_match_guide_recent_time", "")

    /// 消息预约弹窗，记录最新展示时间
    var lastShowMessageReminderTime: Long by PrefUserKey("key_last_show_message_reminder_time", -1L)

    /// 记录一天中，消息预约的弹窗展示次数
    var showMessageReminderCountToday: Int by PrefUserKey("key_show_message_reminder_count_today", 0)

    /// 记录展示消息预约的日期
    var lastShowMessageReminderDate: String by PrefUserKey("key_last_show_message_reminder_date", "")

    // 记录今日命定的 hint 弹窗上一次展示的平台时间
    var lastShowTodayFatePlatformTime: Long by PrefUserKey("key_last_show_today_fate_platform_time", -1L)
}

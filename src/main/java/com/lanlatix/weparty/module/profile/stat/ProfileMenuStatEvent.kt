/*
 * Declares the profile_menu event with one btn parameter whose Btn codes run 1 to 3; callers build
 * it and set btnKey themselves.
 */
package com.lanlatix.weparty.module.profile.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class ProfileMenuStatEvent(override val action: EventValue) : BaseReportEvent("profile_menu") {
    val btnKey = ParamSetter("btn")

    enum class Btn(override val value: String, val desc: String) : EventValue {
        REPORT("1", "举报"),
        ADD_BLOCKED_LIST("2", "加入黑名单"),
        REMOVE_BLOCKED_LIST("3", "移除黑名单")
    }
}

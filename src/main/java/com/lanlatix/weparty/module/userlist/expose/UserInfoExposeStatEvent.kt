/*
 * Declares the page and op_uid parameters that a user-list exposure event carries on top of the
 * base list exposure event.
 */
package com.lanlatix.weparty.module.userlist.expose

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.weparty.listexpose.BaseListExposeStatEvent

class UserInfoExposeStatEvent : BaseListExposeStatEvent() {

    /**
     * 页面
     * 1.online_users_page
     * 2.new_users_page
     * 3.nearby_users_page
     * 4.featured_users_page
     */
    val page = ParamSetter("page")

    /**
     * 目标ID
     */
    val opUid = ParamSetter("op_uid")
}

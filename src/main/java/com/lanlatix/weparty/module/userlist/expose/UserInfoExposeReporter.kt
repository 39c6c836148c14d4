/*
 * Reports list exposures as stat events. For each exposed user item, it fills a
 * UserInfoExposeStatEvent with a page name fixed by the tab type and the item's uid, then reports
 * it.
 */
package com.lanlatix.weparty.module.userlist.expose

import com.lanlatix.frame.base.fastLazy
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import exposure.ExposeReporter
import exposure.ReportableItem

class UserInfoExposeReporter(val tabType: HomeUserTabType) : ExposeReporter<ReportableItem> {

    companion object

    /**
     * Computed once, on first use; the when must stay exhaustive, so any new HomeUserTabType value
     * needs a page name here.
     */
    val pageName by fastLazy {
        when (tabType) {
            HomeUserTabType.Online -> "online_users_page"
            HomeUserTabType.NewUsers -> "new_users_page"
            HomeUserTabType.Nearby -> "nearby_users_page"
            HomeUserTabType.Featured -> "featured_users_page"
        }
    }

    override fun report(data: ReportableItem, position: Int) {
        // Other ReportableItem kinds are skipped, so only user rows produce an event.
        if (data is UserInfoItemData) {
            UserInfoExposeStatEvent().apply {
                page.setValue(pageName)
                opUid.setValue(data.userInfo.uid)
            }.report()
        }
    }
}

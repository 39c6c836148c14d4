/*
 * Home-list filter click event with one tab parameter, reported to only the first two of the three
 * types the other events here use, leaving out FIREBASE.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class HomeListClickFilterStatEvent : BaseStatEvent("home_list_click_filter") {


    /**
     * 上报R_hostFilterEntrance
     * 男/ 女 R_top.male / R_top.female
     */
    val tab: ParamSetter get() = tabParam
    private val tabParam = ParamSetter("tab")

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY)
}

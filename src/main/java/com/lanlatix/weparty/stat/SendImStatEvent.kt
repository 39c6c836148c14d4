/*
 * Private-message event with no parameters and three report types, the list rebuilt per read.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * 发送私信
 */
class SendImStatEvent : BaseStatEvent("send_im") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}

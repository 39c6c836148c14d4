/*
 * Room-message event with no parameters; its three report types are rebuilt on every read.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * 房间消息
 */
class RoomMessageStatEvent : BaseStatEvent("room_message") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}

/*
 * Create-room event with no parameters; the getter builds a fresh list of three report types on
 * every read.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * 创建房间
 */
class CreateRoomStatEvent : BaseStatEvent("create_room") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}

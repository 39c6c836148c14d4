/*
 * Room-entry event on BaseStatEvent; its single str_key_1 parameter is one ParamSetter built with
 * the event and exposed through a getter-only property.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * 进入房间
 */
class EnterRoomStatEvent : BaseStatEvent("enter_room"){

    /**
     * 来源为房间1 ，来源为用户id 2，不填默认为0
     */
    val strKey1: ParamSetter get() = strKey1Param
    private val strKey1Param = ParamSetter("str_key_1")

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}

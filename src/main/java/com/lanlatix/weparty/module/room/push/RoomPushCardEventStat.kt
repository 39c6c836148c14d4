/*
 * Builds a room_push_card report event whose action comes from the constructor. The page and
 * sub-page ids are filled in automatically, and callers set type, str_key_1 and str_key_3
 * themselves.
 */
package com.lanlatix.weparty.module.room.push

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue
import app.page.PageState

class RoomPushCardEventStat(action: EventValue) : BaseReportEvent("room_push_card") {
    enum class Action(override val value: String, val desc: String) : EventValue {
        CLICK_CLOSE("click_close", "点击关闭按钮"),
        CLICK_IN_ROOM("click_in_room", "点击进入房间"),
        CLICK_NOTHING("click_nothing", "无操作"),
    }

    override val action: EventValue = action
    val typeParam = ParamSetter("type")
    private val pageParam = ParamSetter("page")
    private val strKey2 = ParamSetter("str_key_2")
    val strKey3 = ParamSetter("str_key_3")
    val strKey1 = ParamSetter("str_key_1")

    /**
     * This block can use the setters because Kotlin runs property initialisers and init blocks in
     * declaration order.
     */
    init {
        val pageState = PageState.instance
        pageParam.setValue(pageState.getPageId())
        strKey2.setValue(pageState.getSubPageId())
    }
}

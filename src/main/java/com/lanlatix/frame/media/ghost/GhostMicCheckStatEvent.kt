/*
 * Defines a report event under the key "ghost_mic_check". The caller supplies the action, and
 * parameters are filled through the named ParamSetter fields.
 */
package com.lanlatix.frame.media.ghost

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class GhostMicCheckStatEvent(override val action: EventValue) : BaseReportEvent("ghost_mic_check") {

    // 房间号
    val roomId = ParamSetter("room_id")
    val type = ParamSetter("type")
    // 异常用户ID
    val opUid = ParamSetter("op_uid")
    val reason = ParamSetter("reason")

    /**
     * Each action's value is the string that gets reported, and desc is only a readable
     * description.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        Detect("detect", "检测到异常用户"), RESTORE("restore", "恢复异常检测到的用户")
    }
}

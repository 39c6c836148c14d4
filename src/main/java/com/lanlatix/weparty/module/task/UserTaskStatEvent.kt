/*
 * Builds a statistics report under the user_task module name, carrying the action given by the
 * caller and a btn parameter.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class UserTaskStatEvent(
    override val action: EventValue
): BaseReportEvent(EVENT_MODULE_NAME) {

    val buttonParam = ParamSetter("btn")

    /**
     * Button codes used as actions: each constant reports its value string, "1" through "5", and
     * carries a readable desc beside it.
     */
    enum class Btn(
        override val value: String,
        val desc: String
    ) : EventValue {
        CLICK_IN_COMPLETE_PROFILE_DIALOG("1", "点击完善资料弹窗"),
        CLICK_IN_WELCOME_TASK_DIALOG("2", "点击欢迎任务弹窗"),
        CLICK_ME_TOP_GUIDE_LAYOUT("3", "点击我的顶部引导"),
        CLICK_IN_ROOM_TASK_DIALOG("4", "点击房间任务弹窗"),
        CLICK_HOME_INCOME_ENTRANCE("5", "点击首页收益入口")
    }

    companion object {
        private const val EVENT_MODULE_NAME = "user_task"
    }
}

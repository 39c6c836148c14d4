/*
 * Defines a statistics report event under the name "follow" that carries a follow or unfollow
 * action, plus setters for the result, error, source and op_uid parameters.
 */
package com.lanlatix.weparty.module.follow.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class FollowStatEvent(
    override val action: EventValue,
) : BaseReportEvent("follow") {
    val resultParam = ParamSetter("result")
    val errorParam = ParamSetter("error")
    val sourceParam = ParamSetter("source")
    val opUidParam = ParamSetter("op_uid")

    enum class Action(
        override val value: String,
        val desc: String,
    ) : EventValue {
        FOLLOW("follow", "关注"),
        UN_FOLLOW("un_follow", "取消关注"),
    }
}

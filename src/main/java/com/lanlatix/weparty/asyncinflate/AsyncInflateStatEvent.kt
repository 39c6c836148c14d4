/*
 * Builds report events in the "async_inflate" category with one of three actions. Callers set
 * results through four parameter keys, two of which are exposed through read-only getters over
 * private fields.
 */
package com.lanlatix.weparty.asyncinflate

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class AsyncInflateStatEvent(override val action: EventValue) : BaseReportEvent("async_inflate") {
    enum class Action(override val value: String, val desc: String) : EventValue {
        ACTION_ASYNC_INFLATE_RESULT("result", "异步加载结果"),
        ACTION_ASYNC_INFLATE_RESULT_GetInflatedView("get_inflated_view", "获取异步加载View结果"),
        ACTION_ASYNC_INFLATE_EXCEPTION("exception", "异步加载异常"),
    }

    /**
     * The report parameter names are "long_key_1", "result", "error" and "message".
     */
    private val longKeyField = ParamSetter("long_key_1")
    private val resultKeyField = ParamSetter("result")
    val errorKey = ParamSetter("error")
    val messageKey = ParamSetter("message")

    val resultKey: ParamSetter
        get() = resultKeyField

    val longKey: ParamSetter
        get() = longKeyField
}

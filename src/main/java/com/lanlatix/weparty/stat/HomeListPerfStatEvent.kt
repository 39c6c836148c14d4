/*
 * Performance event for home lists. The caller must pick which list through the nested Action
 * enum, whose string value is what gets reported. It then fills result, duration or code, count
 * and, on fetch failures, the two string keys through ParamSetter properties. Each getter-only
 * property returns a single private ParamSetter created with the event and named by its report
 * key.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class HomeListPerfStatEvent(
    override val action: Action
) : BaseReportEvent("home_list_perf") {

    /**
     * 成功：result为1的情况下为上报take的耗时
     * 失败：result为0的情况下为上报异常code
     */
    val duration: ParamSetter get() = durationParam
    private val durationParam = ParamSetter("duration")

    /**
     * 0失败
     * 1成功
     */
    val result: ParamSetter get() = resultParam
    private val resultParam = ParamSetter("result")

    /**
     * 埋点状态码
     * 1:没有网络
     * 2:无数据
     * 3:api异常
     * 4: take接口返回错误信息
     * 5:webp出现异常
     */
    val code: ParamSetter get() = codeParam
    private val codeParam = ParamSetter("code")

    /**
     * 每个item的最终耗时分布经过四舍五入，取百位---count 1000，215
     * 0 < x <= 300 count = 1
     * 300 < x <= 600 count = 2
     * ...
     */
    val count: ParamSetter get() = countParam
    private val countParam = ParamSetter("count")

    /**
     * 拉取数据异常的时候记录对应的接口
     */
    val strKey1: ParamSetter get() = strKey1Param
    private val strKey1Param = ParamSetter("str_key_1")

    /**
     * 拉取数据异常的时候记录请求参数
     */
    val strKey2: ParamSetter get() = strKey2Param
    private val strKey2Param = ParamSetter("str_key_2")

    /**
     * Values are the strings "1" to "3"; desc is an extra label beyond what EventValue requires.
     */
    enum class Action(
        override val value: String,
        val desc: String
    ) : EventValue {
        ONLINE_USER_LIST("1","在线用户列表"),
        MOMENT_SQUARE_LIST("2","动态广场推荐列表"),
        ROOM_LIST("3","房间列表"),
    }
}

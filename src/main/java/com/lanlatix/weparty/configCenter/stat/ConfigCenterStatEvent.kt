package com.lanlatix.weparty.configCenter.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * ConfigCenter 远端拉取埋点事件
 *
 * 上报全量/单个配置的 fetch / parse 结果。
 *
 * 事件名：`config_center`
 *
 * 字段使用约定：
 * - [strKey1]：配置 key 名 / [duration]：耗时
 * - [result]：fetch / parse 结果枚举
 * - [intKey1]：全量配置成功数 / [intKey2]：全量配置失败数
 *
 * 按 action 分组使用：
 *
 * | action          | 字段                                          | 说明                        |
 * |-----------------|-----------------------------------------------|-----------------------------|
 * | load_complete   | intKey1、intKey2、duration                    | loadAll 整体完成（总耗时）   |
 * | fetch           | strKey1、result、duration                     | 单个配置 HTTP 拉取结果        |
 * | parse           | strKey1、result                               | 单个配置解析结果             |
 */
class ConfigCenterStatEvent(override val action: EventValue) :
    BaseReportEvent("config_center") {

    /**
     * 操作枚举
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        LOAD_COMPLETE("load_complete", "loadAll 整体完成"),
        FETCH("fetch", "单个配置 HTTP 拉取结果"),
        PARSE("parse", "单个配置解析结果"),
    }

    /**
     * fetch 结果枚举
     */
    enum class FetchResult(override val value: String, val desc: String) : EventValue {
        /** 远端有更新（HTTP 200） */
        UPDATED("updated", "远端有更新（200）"),

        /** 未变更（HTTP 304） */
        NOT_MODIFIED("not_modified", "未变更（304）"),

        /** 请求失败 / 超时 */
        FAILED("failed", "请求失败 / 超时"),
    }

    /**
     * parse 结果枚举
     */
    enum class ParseResult(override val value: String, val desc: String) : EventValue {
        /** 解析成功（来自远端） */
        SUCCESS("success", "解析成功（来自远端）"),

        /** 解析成功（baseline 兜底） */
        FALLBACK("fallback", "解析成功（baseline 兜底）"),

        /** 无任何可用配置 */
        FAILED("failed", "无任何可用配置"),
    }

    /** 配置 key 名（仅按配置上报，全量时为空） */
    val strKey1 = ParamSetter("str_key_1")
    /** fetch / parse 结果 */
    val result = ParamSetter("result")
    /** 耗时 */
    val duration = ParamSetter("duration")
    /** 成功数（仅全量上报） */
    val intKey1 = ParamSetter("int_key_1")
    /** 失败数（仅全量上报） */
    val intKey2 = ParamSetter("int_key_2")

    companion object {
        /**
         * 上报全量拉取结束事件（含所有配置成功 / 失败数 + 总耗时）
         */
        fun reportLoadComplete(duration: Long, success: Int, failed: Int) {
            // Each report builds a fresh event, so values set for one report never carry into
            // another; apply returns the event, so report() runs only after every field is set.
            ConfigCenterStatEvent(Action.LOAD_COMPLETE).apply {
                // Inside apply the parameter named duration shadows the property, so this. is
                // needed; without it the call would resolve to the Long argument instead of the
                // ParamSetter.
                this.duration.withValue(duration)
                // Success count goes to intKey1 and failure count to intKey2; swapping these lines
                // swaps the figures in reports.
                intKey1.withValue(success)
                intKey2.withValue(failed)
            }.report()
        }

        /**
         * 上报单个配置的 parse 结果
         */
        fun reportParse(configKey: String, result: ParseResult) {
            // Parse events carry no duration; only the key and the result are set.
            ConfigCenterStatEvent(Action.PARSE).apply {
                strKey1.withValue(configKey)
                this.result.withValue(result)
            }.report()
        }

        /**
         * 上报单个配置的 fetch 结果（含耗时）
         */
        fun reportFetch(configKey: String, result: FetchResult, duration: Long) {
            ConfigCenterStatEvent(Action.FETCH).apply {
                strKey1.withValue(configKey)
                // this. picks the ParamSetter over the same-named result argument, as with
                // duration in reportLoadComplete.
                this.result.withValue(result)
                this.duration.withValue(duration)
            }.report()
        }
    }
}

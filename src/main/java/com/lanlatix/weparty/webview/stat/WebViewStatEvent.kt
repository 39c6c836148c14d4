/*
 * Defines a report event filed under "web_view", whose action is supplied by the caller at
 * construction. Each property binds one fixed report key such as "page", "uri" or "duration" to a
 * ParamSetter. The nested enums provide the coded values that go with those keys: the action
 * kinds, the redirect flag, the cache mode and the render-error kind.
 */
package com.lanlatix.weparty.webview.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * The action is usually one of the Action constants below, though any EventValue is accepted.
 */
class WebViewStatEvent(override val action: EventValue) : BaseReportEvent("web_view") {

    /*页面标识*/
    val page = ParamSetter("page")

    /*加载资源的资源uri*/
    val uri = ParamSetter("uri")

    /*资源加载的code*/
    val code = ParamSetter("code")

    /*失败原因*/
    val error = ParamSetter("error")

    /*执行结果*/
    val result = ParamSetter("result")

    /*上一次版本*/
    val lastVersion = ParamSetter("last_version")

    /*新的版本*/
    val newVersion = ParamSetter("new_version")

    /*类型*/
    val type = ParamSetter("type")

    /*方法*/
    val method = ParamSetter("method")

    /*缓存*/
    val cache = ParamSetter("cache")

    /*是否重定向*/
    val redirect = ParamSetter("redirect")

    /*耗时*/
    val duration = ParamSetter("duration")

    /*协议，eg:http/https/...*/
    var protocol = ParamSetter("protocol")

    /*请求的主机域名*/
    val host = ParamSetter("host")

    /*web页面 uri*/
    var webUrl = ParamSetter("web_url")

    /*user_agent*/
    val ua = ParamSetter("ua")

    /*模块内部处理逻辑如有需要统计 第一个数值类型参数*/
    var intKey1 = ParamSetter("int_key_1")

    /*模块内部处理逻辑如有需要统计 第二个数值类型参数*/
    var intKey2 = ParamSetter("int_key_2")

    var op = ParamSetter("op")

    /**
     * Each value string is what gets reported as the action, and desc only documents it.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        ERROR("error", "发生错误"),
        CLEAR_CACHE("clear_cache", "清理缓存"),
        LOAD("load", "加载"),
        RENDER_ERROR("render_error", "渲染进程相关错误"),

        //对无响应的渲染进行监控
        RENDER_ANR("render_anr", "渲染进程无响应"),

    }

    /**
     * Maps the redirect yes/no onto the strings "0" and "1" rather than a boolean.
     */
    enum class Redirect(override val value: String, val desc: String) : EventValue {
        FALSE("0", "不是重定向"),
        TRUE("1", "是重定向"),
    }

    /**
     * Has three cache states, so a hit on a local copy reached through a redirect ("2") is kept
     * apart from a direct hit ("1").
     */
    enum class Cache(override val value: String, val desc: String) : EventValue {
        NO_CACHE("0", "未用缓存"),
        DIRECT_CACHE("1", "直接使用本地缓存"),
        REDIRECT_CACHE("2", "重定向本地缓存"),
    }

    /**
     * OOM and CRASH are separate codes because, per their descriptions, an out-of-memory does not
     * imply a crash and a crash does not imply OOM.
     */
    enum class RenderError(override val value: String, val desc: String) : EventValue {
        NORMAL("0", "渲染进程常规异常，未崩溃"),
        CRASH("1", "渲染进程常规崩溃，不一定OOM"),
        OOM("2", "渲染进程常规OOM，不一定崩溃")
    }
}

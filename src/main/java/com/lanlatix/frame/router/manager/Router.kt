package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 路由管理接口，配置通过 setRouteConfig 注入
 */
interface Router {
    val scheme: String
    val host: String
    val authority: String

    /** The intent extra that carries a deep link's full path: the config's host. */
    val deeplinkKey: String
        get() = host

    fun getRequestId(intent: Intent): Long?

    val enabled: Boolean

    /** Deep links are routed only while the config says enabled (signed in). */
    fun isReady(): Boolean = enabled

    val routeName: String

    val tag: String

    val action: String

    /**
     * Until a config is set, DelegatingRouter answers with empty strings, false or null.
     */
    fun setRouteConfig(routeConfig: RouterConfig)

    val isLoginRequired: Boolean

    fun getPageUrl(): String

    fun prepareIntent(intent: Intent)

    fun resolveUri(intent: Intent, callback: (Uri?) -> Unit)

    fun getActivity(): Activity?
}

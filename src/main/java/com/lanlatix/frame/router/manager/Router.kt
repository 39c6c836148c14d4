package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 路由管理接口，配置通过 setRouteConfig 注入
 */
interface Router {
    fun getScheme(): String
    fun getHost(): String
    fun getAuthority(): String

    fun getRequestId(intent: Intent): Long?

    fun isEnabled(): Boolean

    fun getRouteName(): String

    fun getTag(): String

    fun getAction(): String

    /**
     * Until a config is set, DelegatingRouter answers with empty strings, false or null.
     */
    fun setRouteConfig(routeConfig: RouterConfig)

    fun isLoginRequired(): Boolean

    fun getPageUrl(): String

    fun prepareIntent(intent: Intent)

    fun resolveUri(intent: Intent, callback: (Uri) -> Unit)

    fun getActivity(): Activity?
}

package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Forwards every call to config; with no config, strings come back empty, flags false, nullable
 * results null, and void calls do nothing.
 */
class DelegatingRouter : Router {
    @JvmField
    var config: RouterConfig? = null

    override fun getScheme(): String = config?.scheme.orEmpty()

    override fun getHost(): String = config?.host.orEmpty()

    override fun getAuthority(): String = config?.authority.orEmpty()

    override fun getRequestId(intent: Intent): Long? = config?.getRequestId(intent)

    /**
     * Comparing to true turns a missing config into false.
     */
    override fun isEnabled(): Boolean = config?.isEnabled == true

    override fun getRouteName(): String = config?.routeName.orEmpty()

    override fun getTag(): String = config?.tag.orEmpty()

    override fun getAction(): String = config?.action.orEmpty()

    /**
     * Replaces any earlier config, and later calls use the new one.
     */
    override fun setRouteConfig(routeConfig: RouterConfig) {
        config = routeConfig
    }

    override fun isLoginRequired(): Boolean = config?.isLoginRequired == true

    override fun getPageUrl(): String = config?.pageUrl.orEmpty()

    override fun prepareIntent(intent: Intent) {
        config?.prepareIntent(intent)
    }

    override fun resolveUri(intent: Intent, callback: (Uri) -> Unit) {
        config?.resolveUri(intent, callback)
    }

    override fun getActivity(): Activity? = config?.getActivity()
}

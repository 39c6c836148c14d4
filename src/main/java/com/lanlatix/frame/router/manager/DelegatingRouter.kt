/*
 * Implements Router by forwarding each member to a RouterConfig held in a mutable field. Until
 * setRouteConfig runs, strings read as empty, flags as false, getRequestId as null and the intent
 * hooks do nothing.
 */
package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

class DelegatingRouter : Router {
    /**
     * Replaced by setRouteConfig; a later call swaps every forwarded value at once.
     */
    @JvmField
    var config: RouterConfig? = null

    override val scheme: String get() = config?.scheme.orEmpty()

    override val host: String get() = config?.host.orEmpty()

    override val authority: String get() = config?.authority.orEmpty()

    override fun getRequestId(intent: Intent): Long? = config?.getRequestId(intent)

    /**
     * True only when a config exists and reports itself enabled.
     */
    override val enabled: Boolean get() = config?.isEnabled == true

    override val routeName: String get() = config?.routeName.orEmpty()

    override val tag: String get() = config?.tag.orEmpty()

    override val action: String get() = config?.action.orEmpty()

    override fun setRouteConfig(routeConfig: RouterConfig) {
        config = routeConfig
    }

    override val isLoginRequired: Boolean get() = config?.isLoginRequired == true

    override fun getPageUrl(): String = config?.getPageUrl().orEmpty()

    override fun prepareIntent(intent: Intent) {
        config?.prepareIntent(intent)
    }

    /**
     * Without a config the callback is never invoked, so the caller receives no Uri at all, not
     * even null.
     */
    override fun resolveUri(intent: Intent, callback: (Uri?) -> Unit) {
        config?.resolveUri(intent, callback)
    }

    override fun getActivity(): Activity? = config?.activity
}

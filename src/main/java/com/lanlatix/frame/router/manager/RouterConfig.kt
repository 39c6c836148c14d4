/*
 * Holds the app-specific routing values and intent hooks that DelegatingRouter forwards to; when
 * no config is set, DelegatingRouter substitutes empty strings, false or null.
 */
package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 路由配置，由 [Router] 的实现委托调用
 */
interface RouterConfig {
    val scheme: String
    val host: String
    val authority: String

    fun getRequestId(intent: Intent): Long?

    val isEnabled: Boolean

    val routeName: String

    val tag: String

    val action: String

    val isLoginRequired: Boolean

    fun getPageUrl(): String

    fun prepareIntent(intent: Intent)

    /**
     * Implementations report the result through the callback, which may receive null.
     */
    fun resolveUri(intent: Intent, callback: (Uri?) -> Unit)

    val activity: Activity?
}

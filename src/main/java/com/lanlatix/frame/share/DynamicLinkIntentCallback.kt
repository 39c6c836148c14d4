/*
 * Handles the result of a pending dynamic-link lookup. It passes the data's link to the checker's
 * onActivityParseIntent, or the launching intent's own data URI when no data arrived, and logs
 * which case it took.
 */
package com.lanlatix.frame.share

import android.content.Intent
import app.im.log.Logger
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

private class DynamicLinkIntentCallback(
    vapChecker: VapChecker,
    private val intent: Intent
) : (PendingDynamicLinkData?) -> Unit {
    private var callback: VapChecker? = vapChecker

    override fun invoke(data: PendingDynamicLinkData?) {
        if (data != null) {
            Logger.info("tag_share", "getDynamicLink, deeplink:${data.link}")
            callback?.onActivityParseIntent(data.link)
        } else {
            Logger.warn("tag_share", "getDynamicLink, null")
            callback?.onActivityParseIntent(intent.data)
        }
    }
}

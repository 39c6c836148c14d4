/*
 * Implements the frame's share configuration by returning fixed strings held in private fields.
 * The dynamic link domain ignores the requested link type and always comes from ShareModule's
 * share text.
 */
package com.lanlatix.weparty.share

import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.weparty.module.share.ShareModule

class ShareConfig : com.lanlatix.frame.share.ShareConfig {

    private val host = "app.example"
    private val packageName = "com.example.app"
    private val appId = "YOUR_APP_ID"

    override fun getDynamicLinkDomain(dynamicLinkType: DynamicLinkType): String {
        return ShareModule.instance.getShareText()
    }

    override fun getUriPrefix(): String {
        return packageName
    }

    override fun getDomain(): String {
        return appId
    }

    override fun getAppName(): String {
        return host
    }

}

/*
 * Supplies the URI prefix, domain, app name and a dynamic link domain for each link type.
 */
package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.DynamicLinkType

interface ShareConfig {
    fun getUriPrefix(): String
    fun getDomain(): String
    fun getAppName(): String
    fun getDynamicLinkDomain(dynamicLinkType: DynamicLinkType): String
}

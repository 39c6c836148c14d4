/*
 * Implements ShareConfig by returning an empty string for every value, for every dynamic link
 * type.
 */
package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.DynamicLinkType

class EmptyShareConfig : ShareConfig {
    override fun getUriPrefix(): String = ""
    override fun getDomain(): String = ""
    override fun getAppName(): String = ""
    override fun getDynamicLinkDomain(dynamicLinkType: DynamicLinkType) = ""
}

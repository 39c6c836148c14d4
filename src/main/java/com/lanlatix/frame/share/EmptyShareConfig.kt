package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.DynamicLinkType

class EmptyShareConfig : ShareConfig {
    override val uriPrefix: String = ""
    override val domain: String = ""
    override val appName: String = ""
    /**
     * Every link type gets the same value, so no type has its own domain.
     */
    override fun getDynamicLinkDomain(dynamicLinkType: DynamicLinkType) = ""
}

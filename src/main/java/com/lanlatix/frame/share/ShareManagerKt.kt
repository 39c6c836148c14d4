/*
 * configure stores the config on ShareManager; getShareService returns one lazily created
 * ShareManager.
 */
package com.lanlatix.frame.share

fun configure(config: ShareConfig) {
    ShareManager.config = config
}

fun getShareService(): ShareService = shareServiceLazy.value
private val shareServiceLazy = lazy { ShareManager() }

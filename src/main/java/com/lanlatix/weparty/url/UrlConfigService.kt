/*
 * Exposes one lazily created H5UrlConfigServiceImpl as the shared provider, through a property or
 * a function.
 */
package com.lanlatix.weparty.url

val urlConfigServiceHolder: H5PageUrlProvider by lazy { H5UrlConfigServiceImpl() }

val urlConfigService: H5PageUrlProvider
    @JvmName("urlConfigService") get() = urlConfigServiceHolder

fun getUrlConfigService(): H5PageUrlProvider = urlConfigService

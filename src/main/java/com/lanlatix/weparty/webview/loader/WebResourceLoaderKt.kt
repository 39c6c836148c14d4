/*
 * Holds one lazily built shared loader; setConfig also pushes the config's allowed hosts to
 * WebResourceErrorTracker.
 */
@file:JvmName("WebResourceLoaderKt")

package com.lanlatix.weparty.webview.loader

val webResourceLoader: WebResourceInterceptor by lazy {
    WebResourceLoader()
}

fun setConfig(config: ResourceLoaderConfig) {
    WebResourceLoader.config = config
    WebResourceErrorTracker.hosts = config.getAllowedHosts()
}

/*
 * One request the loader may serve; its headers are copied unchanged.
 */
package com.lanlatix.weparty.webview.loader

data class ResourceRequest(
    val url: String,
    val method: String,
    val headers: Map<String, String>,
    val isForMainFrame: Boolean,
    val isRedirect: Boolean
)

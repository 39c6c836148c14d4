/*
 * Holds one socket debug request with type, uri, desc, body and an optional JsonObject handler.
 */
package com.lanlatix.weparty.test

import com.google.gson.JsonObject

data class SocketDebugItemData constructor(
    val type: Type,
    val uri: String,
    val desc: String,
    val body: String,
    val handler: ((SocketDebugItemData, JsonObject) -> Unit)? = null
)

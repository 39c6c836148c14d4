/*
 * Request body read by LogMethod: tag and msg are marked @Must, and xlog decides whether logging
 * happens.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class LogRes(
    @Must @SerializedName("tag") val tag: String,
    @Must @SerializedName("msg") val msg: String,
    @SerializedName("xlog") val xlog: Boolean,
)

package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

/**
 * 功能支持检查请求
 */
data class IsFeatureSupportedReq(
    @SerializedName("featureName")
    val featureName: String = "",
)

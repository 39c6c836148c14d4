package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

/**
 * 功能支持检查响应
 */
data class IsFeatureSupportedRes(
    @SerializedName("isSupported")
    private val isSupported: Boolean,
    @SerializedName("featureName")
    private val featureName: String,
)

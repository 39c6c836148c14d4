package com.lanlatix.weparty.webview.jsbridge.method

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class StartFaceAuthReq(
    @Must @SerializedName("scene") val scene: Int,
    @SerializedName("anchorId") val anchorId: String,
    @SerializedName("proxyType") val proxyType: Int?,
    @SerializedName("proxyName") val proxyName: String?,
    @SerializedName("proxyAlias") val proxyAlias: String?,
    @SerializedName("extraInfo") val extraInfo: String?,
    @SerializedName("requestOrder") val requestOrder: String?,
)

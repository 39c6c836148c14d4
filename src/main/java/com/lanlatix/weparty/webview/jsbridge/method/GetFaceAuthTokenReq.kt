/*
 * Gson request body that holds only the integer scene field.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import com.google.gson.annotations.SerializedName

data class GetFaceAuthTokenReq(
    @SerializedName("scene") val scene: Int,
)

/*
 * Gson request body that holds only the integer scene field.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import com.google.gson.annotations.SerializedName

data class ClearFaceAuthTokenReq(
    @SerializedName("scene") val scene: Int,
)

/*
 * Carries the single deeplink string that onDeeplink receives from the page.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class DeeplinkData(
    @SerializedName("deeplink")
    val deeplink: String
)

/*
 * Two optional WebView version numbers, one for forced upgrades and one for ordinary upgrades,
 * each null when unset.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class WebViewVersionGlobalConfig(
    @SerializedName("webviewForceUpgradeVersion")
    @GsonNullable
    val webviewForceUpgradeVersion: Int? = null,
    @SerializedName("webviewUpgradeVersion")
    @GsonNullable
    val webviewUpgradeVersion: Int? = null
)

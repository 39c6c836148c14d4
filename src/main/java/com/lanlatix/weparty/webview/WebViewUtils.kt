/*
 * Decides whether to prompt for a WebView update and opens its store page. The core version is
 * read once from the first view passed in and cached for the process. It is compared with
 * thresholds from the cached remote upgrade config, and the optional upgrade also needs a 64-bit
 * capable device.
 */
package com.lanlatix.weparty.webview

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DeviceCpuMemInfo
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.WebViewVersionGlobalConfig
import com.lanlatix.weparty.config.globalConfigManager

var cachedCoreVersion: Int? = null

fun BaseWebView.shouldUpgradeWebView(): Boolean {
    if (!isWebView64BitCapable()) return false
    // No config or no upgrade version means no prompt; e.g. core 80 with upgradeVersion 85 on a
    // capable device returns true.
    val upgradeVersion = getUpgradeConfig()?.webviewUpgradeVersion ?: return false
    return getCachedWebCoreVersion(this) < upgradeVersion
}

fun BaseWebView.isWebViewOutdated(): Boolean {
    // Without a configured force version the threshold is 70, so a core of 69 counts as outdated.
    val forceUpgradeVersion = getUpgradeConfig()?.webviewForceUpgradeVersion ?: 70
    return getCachedWebCoreVersion(this) < forceUpgradeVersion
}

fun BaseWebView.isWebView64BitCapable(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false

    val cpuAbi64SupportValid = Build.SUPPORTED_64_BIT_ABIS.size > 0
    if (!cpuAbi64SupportValid) return false

    // Cores at 89 or above are excluded, and the memory total must reach 8 * 1024^3 =
    // 8,589,934,592 in getTotalMemory's units.
    if (getCachedWebCoreVersion(this) >= 89) return false

    return DeviceCpuMemInfo.getTotalMemory() >= 8L * 1024 * 1024 * 1024
}

fun isPackageInstalled(packageName: String): Boolean {
    val manager = AppVersionHelper.getPackageManager()
    // When no package manager is available, the package is reported as installed.
    if (manager != null) {
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
    return true
}

fun getCachedWebCoreVersion(view: BaseWebView): Int {
    // Later calls return the first cached value even when given a different view.
    return cachedCoreVersion ?: run {
        val version = view.webCoreVersion
        cachedCoreVersion = version
        version
    }
}

fun getUpgradeConfig(): WebViewVersionGlobalConfig? {
    val list = globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_WEBVIEW_UPGRADE_VERSION)
    return list?.firstOrNull()?.fromJsonClass<WebViewVersionGlobalConfig>()
}

fun Context.openWebViewInPlayStore() {
    val packageName = "com.google.android.webview"
    val playStorePackage = "com.android.vending"

    // With the store app present, the market URI is pinned to it and started as a new task;
    // otherwise the web listing opens in any handler.
    if (isPackageInstalled(playStorePackage)) {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(playStorePackage)
        }
        ContextCompat.startActivity(this, intent, null)
    } else {
        val intent = Intent(Intent.ACTION_VIEW,
            ("https://play.google.com/store/apps/details?id=" + packageName).toUri()
        )
        ContextCompat.startActivity(this, intent, null)
    }
}

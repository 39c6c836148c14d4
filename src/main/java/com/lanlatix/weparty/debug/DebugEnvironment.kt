/*
 * Works out which server a debug build talks to by comparing the HTTP URL override in DebugPrefs
 * with the configured test host and the production host list. Release builds always count as
 * production.
 */
package com.lanlatix.weparty.debug

import android.net.Uri
import com.lanlatix.frame.base.AppBase
import com.lanlatix.weparty.network.NetworkHosts

// 是否是测试服务器
val isTestServerHost: Boolean
    get() {
        if (AppBase.isRelease) return false
        // An empty override means the default primary host is in use, so that host is compared
        // instead.
        val host = if (DebugPrefs.httpUrl.isEmpty()) {
            NetworkHosts.getPrimaryHost()
        } else {
            Uri.parse(DebugPrefs.httpUrl).host
        }
        return host == DebugPrefs.testServerHost
    }

fun isTestEnvironment(): Boolean = isTestServerHost

fun getEnvironmentName(): String {
    if (AppBase.isRelease) return "生产" // 生产包
    val httpUrl = DebugPrefs.httpUrl
    val host = Uri.parse(httpUrl).host
    if (NetworkHosts.apiHosts.contains(host)) return "生产" // 用域名列举的方式判断
    if (host == DebugPrefs.testServerHost) return "国内测试"
    return "未知"
}

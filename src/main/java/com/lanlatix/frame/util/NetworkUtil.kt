/*
 * Answers questions about the current connection (availability, Wi-Fi, generation label and
 * operator) from system services that are fetched lazily, and keeps a list of change listeners. If
 * a service lookup throws, that service stays null, and the Wi-Fi, type and operator queries then
 * return false, "unknown" or an empty string. Availability comes from cachedNetworkAvailable when
 * it is set, otherwise from NetworkStateCache. notifyNetworkChanged passes a new value to every
 * registered listener.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import com.lanlatix.frame.data.collections.SynchronizedList

/**
 * Built once, on first access. A failed lookup or cast is logged and kept as null, so it is never
 * retried.
 */
val connectivityManager: ConnectivityManager? by lazy {
    try {
        AppUtil.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    } catch (e: Exception) {
        Log.e("tag_network_util", "get active network info failed", e)
        null
    }
}

val telephonyManager: TelephonyManager? by lazy {
    try {
        AppUtil.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    } catch (e: Exception) {
        Log.e("tag_network_util", "get active network info failed", e)
        null
    }
}

/**
 * 判断当前网络是否连接
 */
fun isNetworkAvailable(): Boolean {
    // A null cache means no value has been stored yet, so the answer then comes from
    // NetworkStateCache.
    return cachedNetworkAvailable ?: readCachedNetworkAvailable()
}

/**
 * 判断当前WIFI是否可用
 * 1.先判空
 * 2.android 23 使用新的API
 * 3.检查类型
 */
@SuppressLint("ObsoleteSdkInt")
fun isWifiAvailable(): Boolean {
    val connectivityManager = connectivityManager ?: return false
    // android api 23 使用Network.NetId 来标识网络状态
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                ?: return false
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } catch (e: Throwable) {
            Log.e("tag_network_util", "isWifiAvailable, e", e)
        }
    }
    // Reached below API 23, and also when the newer API throws, so a failure there falls back to
    // the legacy type check.
    val networkInfo = connectivityManager.activeNetworkInfo
    return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting
}

/**
 * 当前网络的状态:2G/3g/4G/5G/WIFI/Unknown
 */
fun getNetworkType(): String {
    // 当前网络对象
    val networkInfo: NetworkInfo? = try {
        connectivityManager?.activeNetworkInfo
    } catch (e: Exception) {
        Log.e("tag_network_util", "get active network info failed", e)
        null
    }
    if (networkInfo == null) {
        return "unknown"
    }
    // Only Wi-Fi and mobile connections are classified; every other legacy type reports "unknown".
    when (networkInfo.type) {
        ConnectivityManager.TYPE_WIFI -> return "wifi"
        ConnectivityManager.TYPE_MOBILE -> {
            // 使用telephonyManager 获取更加详细的mobile类型
            val tm: TelephonyManager = telephonyManager ?: return "unknown"
            // Reading dataNetworkType can throw when the needed permission is missing. In that
            // case, and on older releases, the subtype from the legacy NetworkInfo is used
            // instead.
            val networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    tm.dataNetworkType
                } catch (e: Exception) {
                    Log.e("tag_network_util", "do not have permission to get dataNetworkType")
                    networkInfo.subtype
                }
            } else {
                networkInfo.subtype
            }
            // Raw codes 19 and 20 are matched as plain numbers, and any code not listed here
            // yields "unknown".
            when (networkType) {
                // 网络类型为2G的是2g
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> return "2g"
                // 网络类型为3G的是3g
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return "3g"
                // 网络类型为4g的是4g
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19 -> return "4g"
                // 网络类型为5g的是5g
                20 -> return "5g"
                else -> return "unknown"
            }
        }
        else -> return "unknown"
    }
}

fun getNetworkOperator(): String {
    var networkOperator = ""
    try {
        // Any exception is swallowed and the empty default is returned; a null manager also gives
        // an empty string.
        networkOperator = (telephonyManager?.networkOperator).orEmpty()
    } catch (e: Exception) {
    }
    return networkOperator
}

fun getNetworkOperatorName(): String {
    var networkOperatorName = ""
    try {
        networkOperatorName = (telephonyManager?.networkOperatorName).orEmpty()
    } catch (e: Exception) {
    }
    return networkOperatorName
}

val networkListeners = SynchronizedList<ChangeListener>()

fun addNetworkListener(l: ChangeListener) {
    networkListeners.addIfAbsent(l)
}

fun removeNetworkListener(l: ChangeListener) {
    networkListeners.remove(l)
}

internal fun notifyNetworkChanged(available: Boolean) {
    networkListeners.forEach { it.onChanged(available) }
}

/**
 * Marked volatile so a value written on one thread is seen by readers on other threads; null means
 * the state is not yet known.
 */
@Volatile
internal var cachedNetworkAvailable: Boolean? = null

internal fun refreshNetworkState() {
    NetworkStateCache.refresh()
}

internal fun readCachedNetworkAvailable(): Boolean {
    return NetworkStateCache.isAvailable()
}

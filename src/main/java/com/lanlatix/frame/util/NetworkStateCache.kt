package com.lanlatix.frame.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

/**
 * Keeps [cachedNetworkAvailable] in step with the connectivity service once [refresh] has run,
 * and tells the network listeners each time availability changes.
 */
internal object NetworkStateCache {

    @Volatile
    private var callbackRegistered = false

    /** Reads the state now and, the first time, starts following its changes. */
    @Synchronized
    fun refresh() {
        update(readNow())
        if (callbackRegistered) return
        val manager = connectivityManager ?: return
        try {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = update(true)

                override fun onLost(network: Network) = update(readNow())
            })
            callbackRegistered = true
        } catch (e: Exception) {
            Log.e("tag_network_util", "registerDefaultNetworkCallback failed", e)
        }
    }

    fun isAvailable(): Boolean = cachedNetworkAvailable ?: readNow()

    private fun update(available: Boolean) {
        val old = cachedNetworkAvailable
        cachedNetworkAvailable = available
        if (old != null && old != available) {
            notifyNetworkChanged(available)
        }
    }

    private fun readNow(): Boolean {
        val manager = connectivityManager ?: return false
        return try {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } catch (e: Exception) {
            Log.e("tag_network_util", "read network state failed", e)
            false
        }
    }
}

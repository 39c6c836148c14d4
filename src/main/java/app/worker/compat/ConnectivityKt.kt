/*
 * Extension functions that forward to ConnectivityManager and NetworkCapabilities methods, each
 * kept out of inlining, with the whole file limited to API 21.
 */
@file:RequiresApi(21)

package app.worker.compat

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@DoNotInline
fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    // In Kotlin a member function wins over an extension with the same signature, so these calls
    // reach the platform methods rather than recursing.
    return this.hasCapability(capability)
}

@DoNotInline
fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}

@DoNotInline
fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? {
    return this.getNetworkCapabilities(network)
}

/*
 * Obtains a single location fix from Android's LocationManager, preferring GPS over the network
 * provider. requestLocation chooses the path: requestGpsAndNetwork races both providers under a
 * one-second GPS grace window, and requestSingleProvider listens to one provider. Each path arms a
 * 15-second timeout and tears down its listeners and timers after the first result or error. The
 * gpsLocationObtained field persists across calls on the same instance, so after a GPS success
 * later requests skip the network provider.
 */
package com.lanlatix.frame.locale.location.compact

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonNoOperatePermissionError
import com.lanlatix.frame.base.CurrentActivityNullError
import com.lanlatix.frame.locale.location.LocationListener2
import com.lanlatix.frame.locale.location.constant.LocationTimeoutError
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import app.permission2.PermissionRequester

/**
 * 系统定位请求器
 * 优先 GPS→网络定位
 */
internal class SystemLocationRequester(
    val activity: FragmentActivity?,
    val config: PermissionRequester
) : LocationRequester {
    /**
     * Never reads a cached fix; each call reports CommonNoOperatePermissionError straight away.
     */
    override fun getLastLocation(listener: LocationListener2) {
        listener.onError(CommonNoOperatePermissionError())
    }

    @SuppressLint("MissingPermission")
    override fun requestLocation(listener: LocationListener2) {
        // Without an activity there is no Context for the LocationManager or the permission check.
        if (activity == null) {
            listener.onError(CurrentActivityNullError())
            return
        }
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS counts only when the permission requester is enabled, fine-location permission is
        // granted and the GPS provider is on; the network side checks only that its provider is
        // on.
        val gpsEnabled = config.isEnabled && config.hasPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!gpsEnabled && !networkEnabled) {
            listener.onError(BaseError("No location provider."))
            return
        }
        if (!gpsEnabled && networkEnabled) {
            requestSingleProvider(manager, LocationManager.NETWORK_PROVIDER, listener)
        } else {
            requestGpsAndNetwork(manager, listener)
        }
    }

    // GPS 曾成功定位后，不再请求网络定位
    private var gpsLocationObtained = false

    /**
     * Rules, traced: a GPS fix is delivered at once. A network fix that arrives before the 1000 ms
     * grace timer fires is only stored. For example, a network fix at 400 ms with no GPS fix by
     * 1000 ms is delivered at 1000 ms, but a GPS fix at 700 ms wins and the stored fix is dropped.
     * Network fixes after the window are delivered directly, and no fix by 15000 ms yields
     * LocationTimeoutError.
     */
    @SuppressLint("MissingPermission")
    private fun requestGpsAndNetwork(
        manager: LocationManager,
        listener: LocationListener2
    ) {
        var timeoutRunnable: Runnable? = null
        var gpsTimeoutRunnable: Runnable? = null
        var gpsListener: LocationListener? = null
        var networkListener: LocationListener? = null
        var pendingNetworkLocation: Location? = null
        var gpsHasResult = false
        // Whichever of GPS, network or timeout answers first wins, and any later callback returns
        // early.
        var hasResponsed = false

        // Null checks skip timers never armed, such as the grace timer after an earlier GPS
        // success.
        fun cancelAll() {
            timeoutRunnable?.let { removeUiCallback(it) }
            gpsTimeoutRunnable?.let { removeUiCallback(it) }
            gpsListener?.let { manager.removeUpdates(it) }
            networkListener?.let { manager.removeUpdates(it) }
        }
        fun deliverLocation(location: Location, isGps: Boolean) {
            if (hasResponsed) return
            hasResponsed = true
            // Only a delivered GPS fix sets the instance-wide flag, which later calls use to skip
            // the grace window and the network provider.
            if (isGps) gpsLocationObtained = true
            cancelAll()
            listener.onLocation(location)
        }
        // GPS listener
        val gpsListenerObj = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                gpsHasResult = true
                deliverLocation(location, true)
            }
        }
        gpsListener = gpsListenerObj
        // Network listener
        val networkListenerObj = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                pendingNetworkLocation = location
                if (gpsLocationObtained) return
                // A non-null grace timer means the window is still open, so the fix waits in
                // pendingNetworkLocation for the grace runnable.
                if (gpsTimeoutRunnable == null) {
                    deliverLocation(location, false)
                }
            }
        }
        networkListener = networkListenerObj
        // 超时
        val tRunnable = Runnable {
            if (!hasResponsed) {
                hasResponsed = true
                cancelAll()
                listener.onError(LocationTimeoutError())
            }
        }
        timeoutRunnable = tRunnable
        postUiDelayed(tRunnable, 15000)
        // GPS超时
        val gTRunnable = Runnable {
            // Clearing the field closes the window, so the network listener delivers later fixes
            // directly.
            gpsTimeoutRunnable = null
            if (!gpsHasResult) {
                pendingNetworkLocation?.let {
                    deliverLocation(it, false)
                }
            }
        }
        if (!gpsLocationObtained) {
           gpsTimeoutRunnable = gTRunnable
           postUiDelayed(gTRunnable, 1000)
        }
        // 注册监听
        try {
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 10000, 10f, gpsListenerObj, Looper.getMainLooper()
            )
            if (!gpsLocationObtained) manager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 10000, 10f, networkListenerObj, Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // cancelAll runs first so the still-armed timeout cannot report a second error after
            // this one.
            cancelAll(); listener.onError(CommonNoOperatePermissionError())
        } catch (e: Exception) {
            cancelAll(); listener.onError(BaseError(e.message ?: "requestLocationUpdates failed"))
        }
    }

    /**
     * Listens until the provider's first fix or the 15000 ms timeout, whichever comes first; each
     * outcome calls cancelAll so the other cannot follow.
     */
    @SuppressLint("MissingPermission")
    private fun requestSingleProvider(
        manager: LocationManager,
        provider: String,
        listener: LocationListener2
    ) {
        var timeoutRunnable: Runnable? = null
        var providerListener: LocationListener? = null
        fun cancelAll() {
            timeoutRunnable?.let { removeUiCallback(it) }
            providerListener?.let { manager.removeUpdates(it) }
        }
        val pListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                cancelAll(); listener.onLocation(location)
            }
        }
        providerListener = pListener
        val tRunnable = Runnable {
            cancelAll(); listener.onError(LocationTimeoutError())
        }
        timeoutRunnable = tRunnable
        postUiDelayed(tRunnable, 15000)
        try {
            manager.requestLocationUpdates(provider, 10000, 10f, pListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            cancelAll(); listener.onError(CommonNoOperatePermissionError())
        } catch (e: Exception) {
            cancelAll(); listener.onError(BaseError(e.message ?: "requestLocationUpdates failed"))
        }
    }

    companion object
}

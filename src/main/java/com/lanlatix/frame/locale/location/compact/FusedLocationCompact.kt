/*
 * Wraps the Google Play fused location client so that LocationListener2 callers can get a single
 * location. getLastLocation asks the client for its cached fix and arms a 15-second timeout, which
 * the task callbacks cancel. requestLocation adds a wrapper listener to a shared synchronized list
 * and starts updates with this object as the LocationCallback. onLocationResult sends the newest
 * fix to every listener in that list. Each wrapper then removes itself and stops updates, on its
 * first result or when its timeout fires.
 */
package com.lanlatix.frame.locale.location.compact

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import app.im.log.Logger
import app.permission2.PermissionRequester
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CurrentActivityNullError
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.locale.location.LocationListener2
import com.lanlatix.frame.locale.location.constant.LocationCancelError
import com.lanlatix.frame.locale.location.constant.LocationFailedError
import com.lanlatix.frame.locale.location.constant.LocationNoInitError
import com.lanlatix.frame.locale.location.constant.LocationNullError
import com.lanlatix.frame.locale.location.constant.LocationTimeoutError
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

internal class FusedLocationCompact(
    val activity: FragmentActivity?,
    val config: PermissionRequester
) : LocationCallback(), LocationRequester {

    // 等待定位结果的监听器，每次定位结果都会回调给它们
    private val listeners = SynchronizedList<LocationListener2>()

    /**
     * Stays null when no activity is given, and both request methods then report
     * LocationNoInitError.
     */
    private var locationClient: FusedLocationProviderClient? = null
    init {
        if (activity != null) {
            locationClient = LocationServices.getFusedLocationProviderClient(activity)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(l: LocationListener2) {
        if (activity == null) {
            l.onError(CurrentActivityNullError())
            return
        }

        val client = locationClient
        if (client == null) {
            l.onError(LocationNoInitError())
            return
        }

        // 超时后回调一个超时错误
        val lastTimeout = Runnable {
            l.onError(LocationTimeoutError())
        }
        // 获取上一次保存的位置
        client.lastLocation
            .addOnSuccessListener { location ->
                removeUiCallback(lastTimeout)
                // A successful task can still carry a null location when the client has no cached
                // fix, so it is reported as LocationNullError instead of being passed on.
                if (location == null) {
                    l.onError(LocationNullError())
                } else {
                    l.onLocation(location)
                }
            }
            .addOnFailureListener { e ->
                removeUiCallback(lastTimeout)
                l.onError(LocationFailedError(e))
            }
            .addOnCanceledListener {
                removeUiCallback(lastTimeout)
                l.onError(LocationCancelError())
            }
        // The timeout is posted after the task listeners are attached. Whichever of success,
        // failure or cancel arrives within 15 * 1000 = 15000 ms removes it, so no timeout error is
        // sent in that case.
        postUiDelayed(lastTimeout, 15 * DateUtils.SECOND_IN_MILLIS)
    }

    /**
     * Unregisters this whole object as the callback, which ends updates for every listener still
     * in the list, not just the caller's.
     */
    private fun removeUpdates() {
        locationClient?.removeLocationUpdates(this)
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        if (!locationAvailability.isLocationAvailable) {
            Logger.d("tag_location", "FusedLocation unavailable")
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // A result can batch several fixes, and only the last one in the list is delivered. An
        // empty list delivers nothing.
        val newestLocation = locationResult.locations.lastOrNull()
        if (newestLocation != null) {
            listeners.forEach {
                it.onLocation(newestLocation)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun requestLocation(l: LocationListener2) {
        if (activity == null) {
            l.onError(CurrentActivityNullError())
            return
        }

        if (locationClient == null) {
            l.onError(LocationNoInitError())
            return
        }

        // Declared before the wrapper so that its callbacks can cancel the timeout, which is only
        // created and assigned afterwards.
        var timeoutRunnable: Runnable? = null

        // 成功或者失败就移除本监听器并停止位置更新
        val locationListener = object : LocationListener2 {
            override fun onLocation(location: Location) {
                // 先取消超时回调
                timeoutRunnable?.let { removeUiCallback(it) }
                listeners.remove(this)
                removeUpdates()
                l.onLocation(location)
            }

            override fun onError(error: BaseError) {
                timeoutRunnable?.let { removeUiCallback(it) }
                listeners.remove(this)
                removeUpdates()
                l.onError(error)
            }
        }

        // The wrapper is a new object on each call, so it is always added.
        listeners.addIfAbsent(locationListener)
        val timeout = Runnable {
            // 超时回调给外部，并移除本次的监听器
            listeners.remove(locationListener)
            removeUpdates()
            l.onError(LocationTimeoutError())
        }
        timeoutRunnable = timeout
        postUiDelayed(timeout, 15 * DateUtils.SECOND_IN_MILLIS)

        // 根据已有的权限选择定位精度
        val hasFine = config.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarse = config.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The priority follows the granted permissions. Enabled config with fine location gives
        // HIGH_ACCURACY, fine alone gives BALANCED_POWER_ACCURACY, coarse only gives LOW_POWER,
        // and no permission gives PASSIVE.
        val priority = when {
            config.isEnabled && hasFine -> Priority.PRIORITY_HIGH_ACCURACY
            hasFine -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
            hasCoarse -> Priority.PRIORITY_LOW_POWER
            else -> Priority.PRIORITY_PASSIVE
        }
        // Asks for updates every 5 * 1000 = 5000 ms. The wrapper stops them after its first
        // delivered fix, or after 15 s if none comes.
        val request = LocationRequest.Builder(priority, 5 * DateUtils.SECOND_IN_MILLIS).build()
        // The updates come back on the main looper through onLocationResult. The !! depends on the
        // null check at the top of this method.
        locationClient!!.requestLocationUpdates(request, this@FusedLocationCompact, Looper.getMainLooper())
    }
}

/*
 * Implements LocationService on top of an attached FragmentActivity and a PermissionRequester.
 * attachActivity stores the activity and picks a location source: the fused provider when Play
 * services are available, the system requester otherwise. It also observes the activity's
 * lifecycle, so the reference is dropped once the activity is destroyed. Until an activity is
 * attached, the enabled check and permission check return false, and the permission and location
 * requests return a Failure. Callback-based permission requests and location fixes are bridged
 * into suspend functions that return a Result2.
 */
package com.lanlatix.frame.locale.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.PermissionNoGrantError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.data.PermissionRlt
import com.lanlatix.frame.locale.location.compact.FusedLocationCompact
import com.lanlatix.frame.locale.location.compact.LocationRequester
import com.lanlatix.frame.locale.location.compact.PermissionDeniedLocationRequester
import com.lanlatix.frame.locale.location.compact.SystemLocationRequester
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.im.log.Logger
import app.permission2.PermissionRequester
import kotlin.coroutines.resume

class LocationManager(
    val config: PermissionRequester,
) : LocationService, LifecycleObserver {

    companion object {
        private const val TAG = "tag_location"
    }

    private var activity: FragmentActivity? = null
    /**
     * Replaced in attachActivity; before that it is a PermissionDeniedLocationRequester built with
     * no activity. It is internal so the callback classes in this package can reach it.
     */
    internal var locationSource: LocationRequester = PermissionDeniedLocationRequester(null, config)

    /**
     * Fine location is requested only when config.isEnabled; coarse is always in the set.
     */
    private val permissions: Array<String> =
        if (config.isEnabled) {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

    override fun isLocationEnabled(): Boolean {
        val context: Context = activity ?: return false
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        // Without an activity, location counts as off. From API 28 the platform flag is read
        // directly. Older releases read the LOCATION_MODE secure setting and treat any mode but
        // off as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            try {
                var locationMode = 0
                Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, 0)
                    .also { locationMode = it }
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (ex: Settings.SettingNotFoundException) {
                false
            }
        }
    }

    override fun attachActivity(activity: FragmentActivity) {
        // Re-attaching the same activity returns early, so the source is not rebuilt and this
        // observer is not registered twice.
        if (this.activity == activity) {
            return
        }
        this.activity = activity
        // Only a SUCCESS status selects the fused provider; any other Play services status falls
        // back to the platform requester.
        locationSource = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            FusedLocationCompact(activity, config)
        } else {
            SystemLocationRequester(activity, config)
        }
        activity.lifecycle.addObserver(this)
    }

    override fun openLocationSettings() {
        try {
            activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (ignore: Throwable) {
        }
    }

    private fun openAppSettings() {
        val activity = activity ?: return
        try {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        } catch (e: Exception) {
            Logger.e(TAG, "Go to location permission settings error: ${e.message}", e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @CallSuper
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    fun onDestroy() {
        // Detaches only when the observed activity reports DESTROYED, then unregisters and clears
        // the reference.
        if (activity?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
            return
        }
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    override suspend fun requestPermission(openAppSetting: Boolean): Result2<String> {
        return suspendCancellableCoroutine { continuation ->
            val activity1 = activity
            // With no activity the permission dialog cannot be shown, so the request fails at
            // once.
            if (activity1 == null) {
                continuation.resume(Result2.Failure(PermissionNoGrantError()))
            } else {
                try {
                    // Guards against resuming the continuation more than once
                    var resumed = false
                    // Maps each PermissionRlt to a Result2: Granted gives Success, while Denied
                    // and DeniedPermanently give Failure(PermissionNoGrantError).
                    val callback: (PermissionRlt) -> Unit = callback@{ result: PermissionRlt ->
                        if (resumed) {
                            return@callback
                        }
                        when (result) {
                            PermissionRlt.Granted -> {
                                continuation.resume(Result2.Success("Permission granted"))
                            }
                            PermissionRlt.Denied -> {
                                continuation.resume(Result2.Failure(PermissionNoGrantError()))
                            }
                            PermissionRlt.DeniedPermanently -> {
                                // The settings page opens only when the caller allowed it and no
                                // permission in the set is held. A user who already has coarse
                                // access is therefore not sent there.
                                if (openAppSetting && !hasLocationPermission()) {
                                    openAppSettings()
                                }
                                continuation.resume(Result2.Failure(PermissionNoGrantError()))
                            }
                            else -> {}
                        }
                        resumed = true
                    }
                    // The result arrives asynchronously through the requester, and the coroutine
                    // stays suspended until this callback resumes it or the caller cancels.
                    config.requestPermissions(activity1, permissions) { callback(it) }
                } catch (ignore: Exception) {
                    // Guarded because the continuation may already have completed or been
                    // cancelled before the exception.
                    if (continuation.isActive) {
                        continuation.resume(Result2.Failure(PermissionNoGrantError()))
                    }
                }
            }
        }
    }

    override suspend fun getNewLocation(): Result2<Location> {
        // Checked before suspending, so a missing permission or a missing activity returns a
        // Failure without touching the location source.
        if (!hasLocationPermission()) {
            return Result2.Failure(PermissionNoGrantError())
        }
        // No cancellation handler is registered. The source may still call the listener after
        // cancellation, but the listener's isActive checks drop that result.
        return suspendCancellableCoroutine { continuation ->
            locationSource.requestLocation(LocationContinuationListener(continuation))
        }
    }

    override fun hasLocationPermission(): Boolean {
        val activity = activity ?: return false
        // Returns true as soon as any permission in the set is granted. For example, with fine and
        // coarse both requested, coarse alone is enough.
        for (s in permissions) {
            if (config.hasPermission(activity, s)) {
                return true
            }
        }
        return false
    }

    /**
     * Resumes the suspended getNewLocation call from listener callbacks; isActive drops any result
     * after the first one or after cancellation.
     */
    private class LocationContinuationListener(
        private val continuation: CancellableContinuation<Result2<Location>>
    ) : LocationListener2 {

        override fun onLocation(location: Location) {
            if (continuation.isActive) {
                continuation.resume(Result2.Success(location))
            }
        }

        override fun onError(error: BaseError) {
            if (continuation.isActive) {
                continuation.resume(Result2.Failure(error))
            }
        }
    }
}

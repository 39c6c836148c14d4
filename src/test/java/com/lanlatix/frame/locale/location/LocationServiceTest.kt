/*
 * Drives the location service under Robolectric, from the permission prompt through to a location
 * fix. Each test starts a suspending service call on an unconfined coroutine, so the call runs
 * until it parks on the prompt or on the system location manager. The test then answers the prompt
 * or feeds a fix through the shadow and reads the completed result. The first test grants the
 * prompt and checks which permissions were requested and the returned coordinates. The second
 * denies it and checks that both the permission request and a later location request fail with
 * PermissionNoGrantError.
 */
package com.lanlatix.frame.locale.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.PermissionNoGrantError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import locationimpl.ActivityLocationImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.location.LocationManager as SystemLocationManager

/** App's locationManager: LocationManagerHolder with ActivityLocationImpl, on Robolectric's location shadow. */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    private lateinit var activity: FragmentActivity
    private lateinit var service: LocationService

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The service is built with ActivityLocationImpl and attached to the activity whose
        // permission requests and result callbacks answerPrompt drives.
        service = LocationManagerHolder.create(ActivityLocationImpl())
        service.attachActivity(activity)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> start(block: suspend () -> T): Deferred<T> = GlobalScope.async(Dispatchers.Unconfined) { block() }

    /**
     * Idles the looper so the pending request reaches the shadow activity, then delivers a result
     * carrying one identical code per requested permission, then idles again so the resumed
     * coroutine can finish.
     */
    private fun answerPrompt(grant: Boolean) {
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        val perms = request.requestedPermissions
        // Granting in the shadow application makes the permissions show as held to later checks,
        // not only in this one callback result.
        if (grant) shadowOf(activity.application).grantPermissions(*perms)
        val code = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, perms, IntArray(perms.size) { code })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun grantedPermissionGivesTheSystemProvidersLocation() {
        val permission = start { service.requestPermission(false) }
        answerPrompt(grant = true)
        assertTrue(permission.getCompleted() is Result2.Success)
        assertEquals(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )

        val system = activity.getSystemService(Context.LOCATION_SERVICE) as SystemLocationManager
        // The GPS provider is switched on before the request, so the fix simulated below comes
        // from an enabled provider.
        shadowOf(system).setProviderEnabled(SystemLocationManager.GPS_PROVIDER, true)
        val location = start { service.getNewLocation() }
        // Idling lets the service register its update request before the fix is simulated; without
        // it the simulated fix has no listener to reach.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(system).simulateLocation(Location(SystemLocationManager.GPS_PROVIDER).apply {
            latitude = 1.29
            longitude = 103.85
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the result is a Failure; the simulated 1.29 / 103.85 must
        // come back within 1e-6.
        val fix = (location.getCompleted() as Result2.Success).data
        assertEquals(1.29, fix.latitude, 1e-6)
        assertEquals(103.85, fix.longitude, 1e-6)
    }

    @Test
    fun deniedPermissionFailsAndNoLocationIsAsked() {
        val permission = start { service.requestPermission(false) }
        answerPrompt(grant = false)
        assertTrue((permission.getCompleted() as Result2.Failure).error is PermissionNoGrantError)
        // After the denial the service reports no permission, and getNewLocation completes at once
        // with a failure, without any prompt being answered.
        assertFalse(service.hasLocationPermission())
        val location = start { service.getNewLocation() }
        assertTrue((location.getCompleted() as Result2.Failure).error is PermissionNoGrantError)
    }
}

package com.lanlatix.weparty.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.permission.PermissionManager

object RecordAudioPermissionUtils {

    // Permission state seen before the last request, null until the first request
    private var cachedGranted: Boolean? = null

    suspend fun request(activity: FragmentActivity): AudioRecordPermissionResult {
        // The first call seeds the cache from the current state, so a permission granted before
        // any request is not reported as newly granted.
        if (cachedGranted == null) {
            cachedGranted = PermissionManager.hasPermission(activity, Manifest.permission.RECORD_AUDIO)
        }
        val permissionResult = PermissionManager.requestPermissionsAsync(
            activity,
            listOf(Manifest.permission.RECORD_AUDIO),
        )
        // Newly granted only when it is granted now and was denied before
        val newPermissionGranted = if (permissionResult.allGranted && cachedGranted == false) {
            true
        } else {
            false
        }
        // Store this result so the next request compares against it.
        cachedGranted = permissionResult.allGranted
        return AudioRecordPermissionResult(permissionResult, newPermissionGranted)
    }
}

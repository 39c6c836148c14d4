package locationimpl

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionRequester
import com.lanlatix.frame.data.PermissionRlt
import com.lanlatix.frame.permission.PermissionCallback
import com.lanlatix.frame.permission.PermissionManager

/**
 * The app's PermissionRequester for location: prompts go through [PermissionManager]'s queue. A
 * denial the system will no longer prompt for (no rationale to show) counts as permanent.
 */
class ActivityLocationImpl : PermissionRequester {
    override val isEnabled: Boolean = true

    override fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        callback: (PermissionRlt) -> Unit
    ) {
        PermissionManager.requestPermissions(activity, permissions.toList(), object : PermissionCallback {
            override fun onGranted() = callback(PermissionRlt.Granted)

            override fun onDenied() {
                val denied = permissions.filterNot { hasPermission(activity, it) }
                val permanently = denied.none { activity.shouldShowRequestPermissionRationale(it) }
                // Coarse alone is enough for a location.
                val coarse = hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                callback(
                    when {
                        coarse -> PermissionRlt.Granted
                        permanently -> PermissionRlt.DeniedPermanently
                        else -> PermissionRlt.Denied
                    }
                )
            }
        })
    }

    override fun hasPermission(activity: FragmentActivity, permission: String): Boolean =
        PermissionManager.hasPermission(activity, permission)
}

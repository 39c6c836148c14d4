/*
 * Sorts requested permissions into normal and special sets based on the running Android version
 * and the app's target SDK. It then hands both sets, with the host activity or fragment, to
 * PermissionBuilder. Each constructor fills only one host field, and buildRequest reads whichever
 * is set.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder
import com.permissionx.guolindev.dialog.allSpecialPermissions

class PermissionRequestBuilder {
  @JvmField
  var fragment: Fragment? = null
  @JvmField
  var activity: FragmentActivity? = null

  constructor(activity: FragmentActivity) {
    this.activity = activity
  }

  constructor(fragment: Fragment) {
    this.fragment = fragment
  }

  fun buildRequest(permissions: List<String>): PermissionBuilder {
    val normalPermissions = LinkedHashSet<String>()
    val specialPermissions = LinkedHashSet<String>()
    val sdkInt = Build.VERSION.SDK_INT
    // The activity wins when set; otherwise the fragment must be attached, since requireContext
    // throws if it is not.
    val targetVersion = if (activity != null) {
      activity!!.applicationInfo.targetSdkVersion
    } else {
      fragment!!.requireContext().applicationInfo.targetSdkVersion
    }
    // LinkedHashSets drop duplicate names while keeping the caller's order.
    for (permission in permissions) {
      if (allSpecialPermissions.contains(permission)) {
        specialPermissions.add(permission)
      } else {
        normalPermissions.add(permission)
      }
    }
    // On these versions background location is requested like a normal permission
    if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
      // && binds tighter than ||. On API 29 it always moves. On API 30 it moves only when the app
      // targets below 30: target 29 moves, target 30 stays special.
      if (sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetVersion < Build.VERSION_CODES.R) {
        specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
      }
    }
    // Notifications become a normal permission only when both the device and the target are API 33
    // or higher.
    if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
      if (sdkInt >= Build.VERSION_CODES.TIRAMISU && targetVersion >= Build.VERSION_CODES.TIRAMISU) {
        specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
        normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
      }
    }
    return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
  }
}

package com.permissionx.guolindev.request

import android.Manifest
import android.os.Build
import android.provider.Settings

class WriteSettingsRequest(permissionBuilder: PermissionBuilder) : PermissionRequest2(permissionBuilder) {

    override fun requestPermission() {
        // If no special permission was requested, this step ends at once.
        if (!pb.hasSpecialPermissions()) {
            finish()
            return
        }
        // Below API 23, or when targeting below 23, WRITE_SETTINGS counts as granted. Otherwise
        // the granted and denied lists are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && pb.targetSdkVersion >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(pb.activity)) {
                finish()
            } else {
                finish()
            }
        } else {
            pb.grantedPermissions.add(Manifest.permission.WRITE_SETTINGS)
            pb.deniedPermissions.remove(Manifest.permission.WRITE_SETTINGS)
            finish()
        }
    }

    override fun onPermissionsResult(permissions: List<String>) {
        pb.handleResult(this)
    }
}

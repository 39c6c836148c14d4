/*
 * Handles the WRITE_SETTINGS step of a permission chain, skipping it when it was not requested.
 * Every path through request ends by calling finish.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.permissionx.guolindev.request

import android.Manifest
import android.os.Build
import android.provider.Settings

internal class WriteSettingsRequest(permissionBuilder: PermissionBuilder) : BaseTask(permissionBuilder) {

    override fun request() {
        if (!pb.shouldRequestWriteSettingsPermission()) {
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && pb.targetSdkVersion >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(pb.activity)) {
                finish()
            } else {
                finish()
            }
        } else {
            // Below API 23 the permission needs no runtime grant, so it moves from denied to
            // granted.
            pb.grantedPermissions.add(Manifest.permission.WRITE_SETTINGS)
            pb.deniedPermissions.remove(Manifest.permission.WRITE_SETTINGS)
            finish()
        }
    }

    override fun requestAgain(permissions: List<String>) {
        pb.requestWriteSettingsPermissionNow(this)
    }
}

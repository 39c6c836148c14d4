/*
 * Pairs a permission request's result with whether access was newly granted.
 */
package com.lanlatix.weparty.permission

import com.lanlatix.frame.permission.PermissionResult

data class AudioRecordPermissionResult(val permissionResult: PermissionResult, val newGranted: Boolean)

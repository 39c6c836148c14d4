/*
 * Callback for a permission request's outcome: denied, granted, or optionally cancelled.
 */
package com.lanlatix.frame.permission

/**
 * 权限请求回调接口
 */
interface PermissionCallback {
    fun onDenied()
    fun onGranted()
    fun onCancelled() {} // 可选实现
}

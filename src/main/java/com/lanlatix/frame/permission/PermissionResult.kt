/*
 * Outcome of a permission request: overall flag plus granted and denied names.
 */
package com.lanlatix.frame.permission

data class PermissionResult(
    val allGranted: Boolean,
    val grantedList: List<String>,
    val deniedList: List<String>
)

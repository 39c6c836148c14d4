package com.lanlatix.frame.data

/**
 * Outcome of a permission request as PermissionRequester reports it.
 */
enum class PermissionRlt {
    Granted,
    Denied,
    DeniedPermanently
}

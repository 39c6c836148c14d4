/*
 * Package statuses with string values; ACTIVE's value is "actived", not "active".
 */
package com.lanlatix.frame.cynerix.data

enum class PackageStatus(val value: String) {
    DEPRECATED("deprecated"),
    DISABLED("disabled"),
    ACTIVE("actived")
}

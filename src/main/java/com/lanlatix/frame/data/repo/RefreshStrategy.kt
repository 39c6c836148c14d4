/*
 * Enumerates three refresh modes: all, missing only, or none.
 */
package com.lanlatix.frame.data.repo

enum class RefreshStrategy {
    REFRESH_ALL,
    REFRESH_MISSING,
    REFRESH_NONE
}

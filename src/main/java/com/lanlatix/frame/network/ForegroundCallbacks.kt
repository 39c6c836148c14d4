/*
 * Declares resume and pause hooks for following foreground state changes.
 */
package com.lanlatix.frame.network

interface ForegroundCallbacks {
    fun onResume()
    fun onPause()
}

/*
 * Callback interface with a single no-argument method, onConnected.
 */
package com.lanlatix.frame.googleservice

interface ServiceCallback {
    fun onConnected()
}

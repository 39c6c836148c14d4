/*
 * Declares play start, play end and error callbacks, each defaulting to doing nothing.
 */
package com.lanlatix.frame.effect.view

interface EffectViewListener {
    fun onError(errorCode: String) {}

    fun onPlayEnd() {}

    fun onPlayStart() {}
}

/*
 * Loads the wenext-jni native library on first use, before protocolPublicKey can run.
 */
package com.lanlatix.weparty.jni

import com.lanlatix.frame.util.NativeLoader.loadLibrarySafely

object WeNextJni {

    init {
        loadLibrarySafely("wenext-jni")
    }

    external fun protocolPublicKey():String
}

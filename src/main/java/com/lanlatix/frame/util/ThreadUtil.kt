/*
 * Runs work on the Android main thread through one main-looper Handler, which is created lazily on
 * first use and shared by all these helpers.
 */
package com.lanlatix.frame.util

import android.os.Handler
import android.os.Looper

private val uiThreadHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

fun runOnUiThread(runnable: Runnable) {
    // On the main thread the runnable runs at once, synchronously; otherwise it is queued.
    if (isMainThread()) {
        runnable.run()
    } else {
        getUiThreadHandler().post(runnable)
    }
}

fun postUiDelayed(runnable: Runnable, delayMillis: Long){
    getUiThreadHandler().postDelayed(runnable, delayMillis)
}

fun removeUiCallback(runnable: Runnable){
    getUiThreadHandler().removeCallbacks(runnable)
}

fun getUiThreadHandler(): Handler = uiThreadHandler.value

package com.lanlatix.frame.util

/** Runs this on the main thread, at once when already there. */
fun Runnable.runOnUiThread() = runOnUiThread(this)

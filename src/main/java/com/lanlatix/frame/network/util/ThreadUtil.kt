package com.lanlatix.frame.network.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

// Handler bound to a dedicated background looper for network work
private val networkHandler = lazy {
    // Lazy initialisation creates and starts this one thread only on first use.
    val thread = HandlerThread("network-thread")
    thread.start()
    Handler(thread.looper)
}

fun getNetworkHandler() = networkHandler.value

fun cancelTask(task: Runnable) {
    getNetworkHandler().removeCallbacks(task)
}

// Runs inline when already on the network looper and no delay is requested
fun postTask(task: Runnable, delay: Long = 0L) {
    // Running inline means the task runs ahead of tasks already queued.
    if (delay == 0L && Looper.myLooper() == getNetworkHandler().looper) {
        task.run()
    } else {
        getNetworkHandler().postDelayed(task, delay)
    }
}

// Runs the block on the network looper (inline when already there)
fun runTask(task: () -> Unit) {
    postTask(Runnable(task))
}

/*
 * Turns the asynchronous bind callback into a blocking call: onServiceConnected puts the binder
 * into a one-slot queue, and awaitBinder waits up to timeoutMs for it.
 */
package com.lanlatix.frame.googleservice

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import app.im.log.Logger

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BlockingServiceConnection(private var timeoutMs: Long) : ServiceConnection {
    private var bound = false
    private val binderQueue = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            binderQueue.put(service)
        } catch (e: InterruptedException) {
            Logger.e("tag_google_service", "GPSConnection, onServiceConnected, e:$e")
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // 无需处理
    }

    @Throws(InterruptedException::class)
    fun awaitBinder(): IBinder {
        // Single use: a second call fails this check with IllegalStateException.
        check(!bound)
        bound = true
        // On timeout poll returns null, and the non-null cast turns that into an exception.
        return binderQueue.poll(timeoutMs, TimeUnit.MILLISECONDS) as IBinder
    }
}

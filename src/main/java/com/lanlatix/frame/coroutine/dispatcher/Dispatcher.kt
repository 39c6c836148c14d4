/*
 * Supplies the app's coroutine dispatchers and executors: a main-thread UI dispatcher, a
 * background dispatcher over a direct-handoff pool whose rejected tasks spill into a fixed-size
 * backup pool with an unbounded queue, and a round-robin set of HandlerThread handlers. The pools
 * and dispatchers are created lazily on first access. The alias properties and functions return
 * the same UI dispatcher, background dispatcher or executor instance. The Handler helpers run a
 * task inline when it has no delay and the caller is already on that handler's looper, and post it
 * otherwise.
 */
package com.lanlatix.frame.coroutine.dispatcher

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.concurrent.NamedThreadFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 切换线程
 */
object Dispatcher {
    /**
     * Advanced inside the synchronized nextHandler and taken modulo the handler pool size there.
     */
    var handlerIndex = 0
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * There is at least one handler thread: for example, 8 cores give 7, and 1 core gives 1.
     */
    private val HANDLER_POOL_SIZE = if (CPU_COUNT - 1 <= 0) 1 else CPU_COUNT - 1
    /**
     * For example, 8 cores give max(2, 3) = 3 backup threads, and there are never fewer than 2.
     */
    private val IO_POOL_SIZE = maxOf(2, (CPU_COUNT - 1) / 2)
    private val handlerMap = HashMap<Int, Handler>(HANDLER_POOL_SIZE)

    val UI: CoroutineDispatcher by lazy {
        Handler(Looper.getMainLooper()).asCoroutineDispatcher("ui")
    }

    // 备用线程池
    private val lowBackupExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            IO_POOL_SIZE,
            IO_POOL_SIZE,
            3,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory("wbt-pool", Thread.NORM_PRIORITY)
        ).apply {
            // Core threads also exit after 3 idle seconds, so the backup pool can shrink to zero.
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * 线程池，任务被拒绝时转交备用线程池执行
     */
    val wenextThreadPoolExecutor:ThreadPoolExecutor by lazy{
        ThreadPoolExecutor(
            3,
            maxOf(20,CPU_COUNT),
            30,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            NamedThreadFactory("wt-pool", Thread.NORM_PRIORITY)
        ).apply {
            // A SynchronousQueue holds nothing, so once all maximum threads are busy, new tasks
            // are rejected and handed to the backup pool instead.
            this.setRejectedExecutionHandler { r, _ ->
                lowBackupExecutor.execute(r)
            }
        }
    }

    /**
     * 后台线程池
     */
    val WENEXT_THREAD_POOL: CoroutineDispatcher by lazy { wenextThreadPoolExecutor.asCoroutineDispatcher() }

    // The same two dispatchers and the pool under the names callers use.
    val uiDispatcher get() = UI
    @JvmName("uiDispatcherCall") fun getUiDispatcher() = UI
    fun uiDispatcher() = UI
    fun ioDispatcher() = WENEXT_THREAD_POOL
    val threadPool get() = WENEXT_THREAD_POOL
    val ioDispatcher get() = WENEXT_THREAD_POOL
    val IO get() = WENEXT_THREAD_POOL
    val ioThreadPool get() = WENEXT_THREAD_POOL
    val thread get() = WENEXT_THREAD_POOL
    val background get() = WENEXT_THREAD_POOL
    val backgroundDispatcher get() = WENEXT_THREAD_POOL
    val backgroundThreadPool get() = WENEXT_THREAD_POOL
    val backgroundPool get() = WENEXT_THREAD_POOL
    val wenextThreadPool get() = WENEXT_THREAD_POOL
    val workThreadPool get() = WENEXT_THREAD_POOL
    val workerThreadPool get() = WENEXT_THREAD_POOL
    val workerPool get() = WENEXT_THREAD_POOL
    val appThreadPool get() = WENEXT_THREAD_POOL
    fun workerDispatcher() = WENEXT_THREAD_POOL
    @JvmName("backgroundDispatcherCall") fun getBackgroundDispatcher() = WENEXT_THREAD_POOL
    val threadPoolExecutor get() = wenextThreadPoolExecutor
    fun backgroundExecutor() = wenextThreadPoolExecutor
    fun getDefaultThreadPoolExecutor() = wenextThreadPoolExecutor

    @JvmName("postOnHandlerTo")
    fun postOnHandler(handler: Handler, runnable: Runnable, delay: Long = 0) = handler.postOnHandler(runnable, delay)

    @JvmName("removeCallbacksFrom")
    fun removeCallbacks(handler: Handler, runnable: Runnable) = handler.removeFromHandler(runnable)

    /**
     * 添加任务
     */
    fun Handler.postOnHandler(runnable: Runnable, delay: Long = 0) {
        // Running inline avoids a round trip through the queue, while any nonzero delay always
        // posts.
        if (delay == 0L && Looper.myLooper() == looper) {
            runnable.run()
        } else {
            postDelayed(runnable, delay)
        }
    }

    @Synchronized
    fun nextHandler(): Handler {
        // Picks the slot handlerIndex modulo the pool size, and that slot's HandlerThread is
        // started on first use and reused afterwards.
        val index = handlerIndex % HANDLER_POOL_SIZE
        var handler = handlerMap[index]
        if (handler == null) {
            val thread = HandlerThread("ws_$index")
            thread.start()
            handler = Handler(thread.looper)
            handlerMap[index] = handler
        }
        ++handlerIndex
        return handler
    }

    /**
     * 移除任务
     */
    fun Handler.removeFromHandler(runnable: Runnable){
        removeCallbacks(runnable)
    }

}

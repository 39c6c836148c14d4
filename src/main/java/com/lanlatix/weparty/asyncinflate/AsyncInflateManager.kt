/*
 * Inflates layouts ahead of time on one background thread and hands the finished views to the UI
 * thread by key, falling back to ordinary UI-thread inflation when no view is ready. A batch goes
 * from inflateAsync to the executor, which registers each item with a one-count latch and inflates
 * it with BasicInflater. getInflatedView then takes a ready view, waits on the latch while
 * inflation runs, or marks the item cancelled and inflates itself. The items and latches maps
 * share keys and are added and removed together, and the optional listener is told of each step.
 */
package com.lanlatix.weparty.asyncinflate

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import app.im.log.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class AsyncInflateManager {

    private val items = ConcurrentHashMap<String, AsyncInflateItem>()
    private val latches = ConcurrentHashMap<String, CountDownLatch>()
    /**
     * One core and one maximum thread with an unbounded queue, so batches run one at a time in the
     * order they were submitted.
     */
    private val executor: Executor =
        ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue())
    /**
     * Read from both the executor thread and the UI thread; while it is null, no events are
     * reported.
     */
    private var callback: InflateListener? = null


    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first calls to instance build a single shared
         * manager.
         */
        private val lazyInstance: Lazy<AsyncInflateManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AsyncInflateManager()
        }

        val instance: AsyncInflateManager
            get() = lazyInstance.value
    }


    /**
     * 异步inflate view
     */
    @UiThread
    fun inflateAsync(
        context: Context, vararg list: AsyncInflateItem
    ) {
        // The vararg array is copied into a list, and the whole batch is inflated in one executor
        // task.
        if (list.isEmpty()) return

        executor.execute { inflateItems(context, listOf(*list)) }
    }

    /**
     * Runs on the calling thread. Only an Activity context is accepted; otherwise the batch is
     * dropped with a warning and nothing is registered.
     */
    fun inflateItems(context: Context, items: List<AsyncInflateItem>) {
        if (items.isNullOrEmpty()) return

        if (context is Activity) {
            items.forEach { inflateAsyncItem(context, it) }
        } else {
            Logger.w(
                "AsyncInflateManager",
                "!!context 必须是Activity，不能是Application!!"
            )
        }
    }

    /**
     * Skips null items, a zero layout id, a key that is already registered, and items already
     * cancelled or inflating. A key can be registered again only after getInflatedView has removed
     * it.
     */
    fun inflateAsyncItem(context: Context, item: AsyncInflateItem?) {
        if (item != null && !(item.layoutResId == 0       //layoutResId为空
                    || items.containsKey(item.inflateKey) //已标记异步，只会标记一次
                    || item.cancelled   //已取消异步
                    || item.inflating)
        ) {//异步加载中，避免同key多次异步加载
            registerItem(item)
            inflateOnBackground(context, item)
        } else {
            Logger.w("AsyncInflateManager", "asyncInflate return $item")
        }
    }


    /**
     * The latch is created together with the item, so a UI-thread caller has something to await
     * even before inflation starts.
     */
    private fun registerItem(item: AsyncInflateItem) {
        items[item.inflateKey] = item
        latches[item.inflateKey] = CountDownLatch(1)
    }

    /**
     * 真正inflate view
     */
    private fun inflateOnBackground(
        context: Context, item: AsyncInflateItem
    ) {
        // Checked again here because getInflatedView may cancel the item once it is registered.
        if (item.inflating || item.cancelled) return
        try {
            notifyInflateStart(item)
            // attachToRoot is false, so parent only supplies layout params and the caller attaches
            // the view later.
            item.view = BasicInflater(context).inflate(item.layoutResId, item.parent, false)
            notifyInflateEnd(item, true)
        } catch (e: RuntimeException) {
            Logger.e(
                "AsyncInflateManager",
                "Failed to inflate resource in the background! Retrying on the UI thread",
                e
            )
            notifyInflateEnd(item, false)
            callback?.onError(e, "BasicInflater.inflate")
        }
    }

    /**
     * 获取已inflate好的view
     */
    @UiThread
    fun getInflatedView(
        context: Context,
        layoutResId: Int,
        parent: ViewGroup?,
        inflateKey: String,
        inflater: LayoutInflater
    ): View {

        callback?.onGetInflatedView(inflateKey)
        // States passed to onStateChanged are: 1 when the view was ready; 2 when it arrived after
        // waiting; 3 when the item was registered but has no view, so it is cancelled; and 4 when
        // the key was never registered, not yet registered by the executor, or already taken. For
        // example, a key still inflating blocks on its latch and then returns with state 2.
        if (!TextUtils.isEmpty(inflateKey) && items.containsKey(inflateKey)) {
            val item = items[inflateKey]
            val latch = latches[inflateKey]
            item?.run {
                if (item.view != null) {
                    //inflate已经完成
                    removeItem(item)
                    Logger.d("AsyncInflateManager", "拿到了view直接返回:$inflateKey")
                    this@AsyncInflateManager.callback?.onStateChanged(inflateKey, 1)
                    // Removing the entry hands the view out only once; a second request for the
                    // same key gets state 4.
                    return item.view!!
                }
                if (inflating && null != latch) {
                    //正在inflate,等待inflate完成后返回view
                    try {
                        Logger.d(
                            "AsyncInflateManager",
                            "没拿到view，但是在inflate中，等待返回:$inflateKey"
                        )
                        // Blocks the UI thread until notifyInflateEnd counts the latch down,
                        // whether inflation succeeded or failed.
                        latch.await()
                    } catch (e: InterruptedException) {
                        Logger.e("AsyncInflateManager", e.message.orEmpty(), e)
                        this@AsyncInflateManager.callback?.onError(e, "getInflatedView.await")
                    }
                    removeItem(item)
                    if (item.view != null) {
                        Logger.d(
                            "AsyncInflateManager",
                            "inflate完成,view可返回:$inflateKey"
                        )
                        this@AsyncInflateManager.callback?.onStateChanged(inflateKey, 2)
                        return item.view!!
                    }
                }
                //上面没有返回，cancelled
                Logger.d(
                    "AsyncInflateManager",
                    "还没开始inflate，转UI线程inflate:$inflateKey"
                )
                // Marking the item cancelled stops a later background attempt for it, and the UI
                // thread inflates below instead.
                cancelled = true
                this@AsyncInflateManager.callback?.onStateChanged(inflateKey, 3)
            }
        } else {
            Logger.d(
                "AsyncInflateManager",
                "没有加入缓存过，转UI线程inflate:$inflateKey"
            )
            callback?.onStateChanged(inflateKey, 4)
        }
        Logger.d(
            "AsyncInflateManager",
            "拿异步inflate的View失败，UI线程inflate:$inflateKey"
        )
        // The fallback uses the caller's inflater, so views built here go through its factories
        // rather than through BasicInflater.
        return inflater.inflate(layoutResId, parent, false)
    }

    private fun removeItem(item: AsyncInflateItem) {
        latches.remove(item.inflateKey)
        items.remove(item.inflateKey)
    }

    /**
     * Resolves unqualified tag names against three framework packages before falling back to the
     * default lookup.
     */
    class BasicInflater(context: Context) : LayoutInflater(context) {

        companion object {
            private val classPrefixes = arrayOf(
                "android.widget.",
                "android.webkit.",
                "android.app."
            )
        }

        /**
         * Returning a BasicInflater keeps the same lookup when this inflater is cloned for nested
         * inflation.
         */
        override fun cloneInContext(newContext: Context): LayoutInflater {
            return BasicInflater(newContext)
        }

        init {
            // Installing the AppCompat delegate as Factory2 lets it create its compat widgets
            // before onCreateView is reached.
            if (context is AppCompatActivity) {
                val delegate = context.delegate
                if (delegate is LayoutInflater.Factory2) {
                    LayoutInflaterCompat.setFactory2(this, delegate)
                }
            }
        }

        /**
         * Example: the tag "TextView" tries android.widget.TextView first. A
         * ClassNotFoundException moves on to the next prefix, and if no prefix matches, the
         * superclass lookup decides.
         */
        public override fun onCreateView(name: String, attrs: AttributeSet): View {
            for (classPrefix in classPrefixes) {
                try {
                    val view = createView(name, classPrefix, attrs)
                    if (view != null) {
                        return view
                    }
                } catch (ex: ClassNotFoundException) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            return super.onCreateView(name, attrs)
        }
    }

    private fun notifyInflateStart(item: AsyncInflateItem) {
        // Set before the listener runs, so getInflatedView sees the item as inflating and waits on
        // its latch.
        item.inflating = true
        callback?.onInflateStart(item)
        Logger.d("AsyncInflateManager", "onAsyncInflateStart $item")
    }

    private fun notifyInflateEnd(item: AsyncInflateItem, success: Boolean) {

        Logger.d("AsyncInflateManager", "onAsyncInflateEnd $item,suc:$success")
        // Cleared before the countdown, so a woken waiter sees that inflation has finished.
        item.inflating = false
        //unlatch，getInflatedView()在CountDownLatch.await()的调用者会被唤醒
        latches[item.inflateKey]?.countDown()
        if (success) {
            item.callback
        }
        callback?.onInflateEnd(item, success)
    }


    /**
     * Replaces any earlier listener and returns this for chaining, e.g.
     * instance.setCallback(l).inflateAsync(...).
     */
    fun setCallback(callback: InflateListener): AsyncInflateManager {
        this.callback = callback
        return this
    }


    /**
     * Start, end and background-error calls come from the executor thread; getInflatedView
     * requests, state changes and wait interruptions come from the UI thread.
     */
    interface InflateListener {
        fun onError(exception: Exception, position: String)
        fun onStateChanged(inflateKey: String, state: Int)
        fun onInflateStart(item: AsyncInflateItem)
        fun onInflateEnd(item: AsyncInflateItem, success: Boolean)
        fun onGetInflatedView(inflateKey: String)
    }
}

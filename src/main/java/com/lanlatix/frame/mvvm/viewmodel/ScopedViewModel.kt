/*
 * Base ViewModel offering a coroutine scope built on first request and bound to the model's
 * lifetime. It also provides a send helper that writes to several LiveData types from any thread.
 * The scope is stored once made and cancelled by onCleared. postResult, updateLiveData and emit
 * all call send with its defaults.
 */
package com.lanlatix.frame.mvvm.viewmodel

import android.annotation.SuppressLint
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.NonNullMutableLiveData
import com.lanlatix.frame.mvvm.livedata.StrictLiveData
import com.lanlatix.frame.util.isMainThread
import com.lanlatix.frame.util.getUiThreadHandler as mainHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.CoroutineContext

abstract class ScopedViewModel : ViewModel() {

    private var scope: CloseableScope? = null

    /**
     * Volatile so that a clear on one thread is seen by getCoroutineScope on another.
     */
    @Volatile
    private var cleared: Boolean = false

    /**
     * 发射数据，当发射线程为主线程并且[this]是[MutableLiveData]类型
     * 可用此接口保证数据发射是有序的。
     */
    @SuppressLint("RestrictedApi")
    fun <T> LiveData<T>.send(value: T, postValueIfBackground: Boolean = true) {
        // Branches are tried in order, so an object matching an earlier branch never reaches a
        // later one; any other LiveData type throws.
        when (this) {
            is MutableLiveData<*> -> {
                if (isMainThread()) {
                    (this as MutableLiveData<T>).setValue(value)
                } else if (postValueIfBackground) {
                    (this as MutableLiveData<T>).postValue(value)
                } else {
                    // A separate main-thread setValue per call keeps every value in send order,
                    // whereas postValue may deliver only the latest of several posts made before
                    // the main thread runs.
                    mainHandler().post { (this as MutableLiveData<T>).setValue(value) }
                }
            }

            is NoSendCacheMutableLiveData<*> -> {
                if (isMainThread()) {
                    (this as NoSendCacheMutableLiveData<T>).value = value
                } else if (postValueIfBackground) {
                    (this as NoSendCacheMutableLiveData<T>).postValue(value)
                } else {
                    mainHandler().post { (this as NoSendCacheMutableLiveData<T>).value = value }
                }
            }

            is NonNullMutableLiveData<*> -> {
                if (isMainThread()) {
                    (this as NonNullMutableLiveData<T>).value = value
                } else if (postValueIfBackground) {
                    (this as NonNullMutableLiveData<T>).postValue(value)
                } else {
                    mainHandler().post { (this as NonNullMutableLiveData<T>).value = value }
                }
            }

            is StrictLiveData<*> -> {
                if (isMainThread()) {
                    (this as StrictLiveData<T>).value = value
                } else if (postValueIfBackground) {
                    (this as StrictLiveData<T>).postValue(value)
                } else {
                    mainHandler().post { (this as StrictLiveData<T>).value = value }
                }
            }

            else -> throw IllegalStateException("emit() only support MutableLiveData/NonNullLiveData/PublishData")
        }
    }

    /** [send] under the other names subclasses call it by. */
    fun <T> LiveData<T>.postResult(value: T) = send(value)

    fun <T> LiveData<T>.updateLiveData(value: T) = send(value)

    fun <T> emit(liveData: LiveData<T>, value: T) = liveData.send(value)

    @CallSuper
    override fun onCleared() {
        // Set before closing, so a scope requested from here on is closed as soon as it is made.
        cleared = true
        super.onCleared()
        scope?.let { closeQuietly(it) }
    }

    /** [getCoroutineScope] as the property subclasses read. */
    val coroutineScope: CoroutineScope
        /**
         * JvmName keeps this getter from clashing on the JVM with the getCoroutineScope function
         * of the same signature.
         */
        @JvmName("coroutineScopeProperty") get() = getCoroutineScope()

    fun getCoroutineScope(): CoroutineScope {
        // SupervisorJob lets one child coroutine fail without cancelling its siblings or the
        // scope.
        val ret = scope ?: CloseableScope(SupervisorJob() + Dispatcher.uiDispatcher)
        scope = ret
        // After onCleared, a new scope is returned already cancelled, so coroutines launched in it
        // are cancelled at once.
        if (cleared) {
            closeQuietly(ret)
        }
        return ret
    }

    private fun closeQuietly(closeable: Any?) {
        try {
            // Anything that is not Closeable is ignored; an IOException from close is rethrown
            // wrapped in RuntimeException.
            if (closeable is Closeable) {
                closeable.close()
            }
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    private class CloseableScope(private val context: CoroutineContext) : Closeable,
        CoroutineScope {

        override val coroutineContext: CoroutineContext
            get() = context

        override fun close() {
            // Cancelling the context cancels its SupervisorJob and with it every coroutine
            // launched in this scope.
            coroutineContext.cancel()
        }
    }
}

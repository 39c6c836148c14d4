/*
 * Keeps the latest TabColorSet in a LiveData that observers read through entity. update hands each
 * value to dispatchEntity, which is safe to call from any thread. The class also acts as a
 * coroutine scope by forwarding to its own SupervisorJob-based scope.
 */
package com.lanlatix.weparty.widget.skin

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.isMainThread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import skin.TabColorSet

class SkinMainTabColorObserveData : CoroutineScope {
    /**
     * Because of SupervisorJob, a failing child coroutine does not cancel the other coroutines in
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher)

    private val mutableEntity = MutableLiveData<TabColorSet>()

    val entity: LiveData<TabColorSet> = mutableEntity

    /**
     * setValue must run on the main thread, so calls from other threads use postValue. If several
     * values are posted before the main thread runs, observers receive only the last one.
     */
    private fun dispatchEntity(entity: TabColorSet) {
        if (isMainThread()) {
            mutableEntity.value = entity
        } else {
            mutableEntity.postValue(entity)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @CallSuper
    fun update(entity: TabColorSet) {
        dispatchEntity(entity)
    }
}

/*
 * Tracks match state, with a shared instance available from getInstance(), and accepts events only
 * when the table in computeNextState allows them. handleEvent and handleEventAsync both look up
 * the next state and pass changes to applyTransition. applyTransition leaves the old state, stores
 * the new one, publishes it through LiveData, then enters the new state. Entering MATCHING posts a
 * 60-second timeout on the main looper that calls the registered MatchCallback. Leaving MATCHING
 * cancels that timeout, and entering IDLE clears matchStartTime.
 */
package com.lanlatix.weparty.match

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.im.log.Logger

/**
 * 状态机
 */
class MatchStateMachine {

    companion object {
        /**
         * Built on the first getInstance() call; Kotlin's lazy uses synchronized initialization by
         * default, so callers share one instance.
         */
        private val shared by lazy { MatchStateMachine() }
        fun getInstance(): MatchStateMachine = shared
    }

    /**
     * Volatile so reads in handleEventAsync, which takes no lock, see the latest write from any
     * thread.
     */
    @Volatile
    private var state: MatchStateEnum = MatchStateEnum.IDLE

    // MutableLiveData 用于内部状态更新，设为私有
    private val stateLiveData = MutableLiveData(state)
    // 对外暴露的状态
    val observableState: MutableLiveData<MatchStateEnum> = stateLiveData

    var matchStartTime: Long = 0L
    private var callback: MatchCallback? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only notifies the callback and does not change state, so leaving MATCHING takes an event
     * such as MATCH_TIMEOUT.
     */
    private val timeoutRunnable = Runnable {
        // 超时事件可以根据需要触发
        callback?.onTimeout()
    }

    /**
     * 定义状态转换表，返回下一状态；若事件不允许，则返回 null。
     */
    private fun computeNextState(current: MatchStateEnum, event: MatchEvent): MatchStateEnum? {
        // Example: RECEIVE with ACCEPT_REQUEST gives MATCHING, while SUCCESS accepts only RESET;
        // any pair not listed yields null.
        return when (current) {
            MatchStateEnum.IDLE -> when (event) {
                MatchEvent.START_MATCH -> MatchStateEnum.MATCHING
                MatchEvent.RECEIVE_REQUEST -> MatchStateEnum.RECEIVE
                MatchEvent.ACCEPT_REQUEST -> MatchStateEnum.MATCHING
                MatchEvent.REJECT_REQUEST -> MatchStateEnum.IDLE
                MatchEvent.MATCH_TIMEOUT -> MatchStateEnum.IDLE
                MatchEvent.MATCH_FAILED -> MatchStateEnum.IDLE
                MatchEvent.RESET -> MatchStateEnum.IDLE
                else -> null
            }
            MatchStateEnum.MATCHING -> when (event) {
                MatchEvent.CANCEL_MATCH -> MatchStateEnum.IDLE
                MatchEvent.MATCH_SUCCESS -> MatchStateEnum.SUCCESS
                MatchEvent.MATCH_FAILED -> MatchStateEnum.IDLE
                MatchEvent.START_MATCH -> MatchStateEnum.MATCHING
                MatchEvent.MATCH_TIMEOUT -> MatchStateEnum.IDLE
                MatchEvent.RESET -> MatchStateEnum.IDLE
                else -> null
            }
            MatchStateEnum.RECEIVE -> when (event) {
                MatchEvent.ACCEPT_REQUEST -> MatchStateEnum.MATCHING
                MatchEvent.REJECT_REQUEST -> MatchStateEnum.IDLE
                MatchEvent.MATCH_TIMEOUT -> MatchStateEnum.IDLE
                MatchEvent.RESET -> MatchStateEnum.IDLE
                else -> null
            }
            MatchStateEnum.SUCCESS -> when (event) {
                MatchEvent.RESET -> MatchStateEnum.IDLE
                else -> null
            }
        }
    }

    /**
     * 更新状态，并在主线程安全地通知观察者
     */
    private fun applyTransition(next: MatchStateEnum, event: MatchEvent) {
        // exitState runs before the write so the MATCHING timer is cancelled, and enterState runs
        // after it so a new timer is posted. Off the main thread, postValue delivers later and may
        // coalesce rapid updates.
        val previous = state
        exitState(previous)
        state = next
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateLiveData.value = next
        } else {
            stateLiveData.postValue(next)
        }
        Logger.info("MatchStateMachine", "State transition: $previous -> $next, event: $event")
        enterState(next)
    }

    /**
     * 处理事件，返回 true 表示事件在当前状态下被接受或合法处理，即使状态未变化。
     */
    @Synchronized
    fun handleEvent(event: MatchEvent): Boolean {
        val currentState = state
        val next = computeNextState(currentState, event)
        return if (next == null) {
            Logger.info("MatchStateMachine", "Event $event not allowed in state $currentState")
            false
        } else if (next == currentState && currentState != MatchStateEnum.MATCHING) {
            Logger.info("MatchStateMachine", "Event $event processed, state remains $currentState")
            true
        } else {
            applyTransition(next, event)
            true
        }
    }

    /**
     * 异步处理事件（协程调用）
     */
    suspend fun handleEventAsync(event: MatchEvent): Boolean {
        val currentState = state
        val next = computeNextState(currentState, event)
        return if (next == null) {
            Logger.info("MatchStateMachine", "Event $event not allowed in state $currentState")
            false
        } else if (next == currentState) {
            Logger.info("MatchStateMachine", "Event $event processed, state remains $currentState")
            true
        } else {
            applyTransition(next, event)
            true
        }
    }

    @Synchronized
    fun getState(): MatchStateEnum {
        return state
    }

    fun setCallback(callback: MatchCallback) {
        this.callback = callback
    }

    private fun enterState(state: MatchStateEnum) {
        when (state) {
            MatchStateEnum.MATCHING -> {
                // The delay is in milliseconds, so the timeout fires 60 seconds after entering
                // MATCHING.
                mainHandler.postDelayed(timeoutRunnable, 60000)
            }
            MatchStateEnum.IDLE -> {
                matchStartTime = 0L
            }
            else -> {
            }
        }
    }

    private fun exitState(state: MatchStateEnum) {
        when (state) {
            MatchStateEnum.MATCHING -> {
                mainHandler.removeCallbacks(timeoutRunnable)
            }
            else -> {
            }
        }
    }

    /**
     * 判断事件在当前状态下是否可以触发
     */
    @Synchronized
    fun canHandle(event: MatchEvent): Boolean {
        // Only checks the table; the state may change before a following handleEvent call.
        return computeNextState(getState(), event) != null
    }
}

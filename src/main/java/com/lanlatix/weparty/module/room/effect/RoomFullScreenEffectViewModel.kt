/*
 * Owns the room's full-screen effect manager and picks its dispatcher from the play mode. Effect
 * sources call acquireEffect and releaseEffect with a tag. The mode is NORMAL when no tags are
 * held and LOW_POWER otherwise. A collector on playMode installs a DirectDispatcher or a
 * DelayedDispatcher. NORMAL only takes effect after a one-second wait, which mapLatest cancels if
 * the mode changes first. Requests and consumers pass straight through to the manager, and
 * onCleared resets it.
 */
package com.lanlatix.weparty.module.room.effect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.im.log.Logger
import com.lanlatix.frame.ext.launchAndCollectIn
import com.lanlatix.weparty.debug.panel.DebugPanelManager
import com.lanlatix.weparty.debug.panel.DebugPanelProvider
import dispatch.DelayedDispatcher
import dispatch.DirectDispatcher
import com.lanlatix.weparty.module.room.effect.manager.EffectConsumer
import com.lanlatix.weparty.module.room.effect.manager.EffectRequest
import com.lanlatix.weparty.module.room.effect.manager.EffectType
import com.lanlatix.weparty.module.room.effect.manager.FullScreenEffectManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest

class RoomFullScreenEffectViewModel : ViewModel() {

    /**
     * Holds a reference count per tag. A tag stays in the map only while its count is at least 1,
     * so an empty map means no source holds the effect.
     */
    private val tagCounts = mutableMapOf<EffectTag, Int>()
    private val modeState = MutableStateFlow(EffectPlayMode.NORMAL)
    val playMode: StateFlow<EffectPlayMode> = modeState.asStateFlow()

    private val effectManager = FullScreenEffectManager()

    private val debugPanelItem = object : DebugPanelProvider{
        override fun getTitle(): String = "全屏特效队列"

        override fun buildContent(): String {
            val sb = StringBuilder()
            sb.append("channel count: ${effectManager.channels.size}\n")
            effectManager.channels.entries.forEach { (key, value) ->
                sb.append("$key: ${value.size()}\n")
            }
            return sb.toString()
        }
    }

    /**
     * The mode is derived only from tagCounts. Assigning an equal value emits nothing, because
     * StateFlow drops equal values.
     */
    fun updatePlayMode() {
        modeState.value =
            when (tagCounts.isEmpty()) {
                true -> EffectPlayMode.NORMAL
                else -> EffectPlayMode.LOW_POWER
            }
        Logger.d("RoomFullScreenEffectViewModel", "update model: ${modeState.value}")
    }

    fun submitRequest(request: EffectRequest) {
        effectManager.enqueueRequest(request)
    }

    init {
        /**
         * 当前设计采取 绝对静音时间
         * 1. 当 tagCounts 为空的时候, 绝对静音为 1s
         * 2. 当 tagCounts 不为空的时候, 绝对静音为 0s
         */
        playMode.mapLatest { mode ->
            if (mode == EffectPlayMode.NORMAL) {
                // Example: LOW_POWER switches to NORMAL at t=0, then an acquire at t=0.4s cancels
                // this wait. DirectDispatcher is never installed, and a new DelayedDispatcher
                // replaces the old one.
                delay(1000)
            }
            return@mapLatest mode
        }.launchAndCollectIn(viewModelScope) {
            // A new dispatcher is built on each emission. setDispatcher stops the previous one
            // before starting this one.
            val dispatcher = when (it) {
                EffectPlayMode.NORMAL -> DirectDispatcher(effectManager)
                EffectPlayMode.LOW_POWER -> DelayedDispatcher(effectManager)
            }
            effectManager.setDispatcher(dispatcher)
        }

        DebugPanelManager.registerProvider(debugPanelItem)
    }

    override fun onCleared() {
        super.onCleared()
        effectManager.reset()
        DebugPanelManager.unregisterProvider(debugPanelItem)
    }

    /**
     * 特效播放的源需要调用 | 申请播放权限
     */
    fun acquireEffect(tag: EffectTag) {
        // Example: two acquires with one tag leave its count at 2, so one release still keeps
        // LOW_POWER.
        val count = tagCounts[tag] ?: 0
        tagCounts[tag] = count + 1
        Logger.d("RoomFullScreenEffectViewModel", "acquire!, tag: $tag, count: ${tagCounts[tag]}")
        updatePlayMode()
    }

    fun clearByType(type: EffectType) {
        effectManager.clearChannel(type)
    }

    /**
     * 特效播放的源需要调用 | 释放播放权限
     */
    fun releaseEffect(tag: EffectTag) {
        // A tag that was never acquired, or was already fully released, is ignored and leaves the
        // mode unchanged.
        tagCounts[tag]?.let {
            val newCount = it - 1
            if (newCount <= 0) {
                Logger.d("RoomFullScreenEffectViewModel", "release all!, tag: $tag")
                tagCounts.remove(tag)
            } else {
                tagCounts[tag] = newCount
                Logger.d("RoomFullScreenEffectViewModel", "decrease all!, tag: $tag, count: $newCount")
            }
            updatePlayMode()
        }
    }

    fun registerConsumer(consumer: EffectConsumer<*>) {
        effectManager.registerConsumer(consumer)
    }

    fun unregisterConsumer(consumer: EffectConsumer<*>) {
        effectManager.unregisterConsumer(consumer)
    }
}

/*
 * Keeps a floating game-entrance window in step with the decor config on each resume or new
 * intent. For every config entry it adds the entrance when out-of-room games are shown and removes
 * it otherwise, then refreshes the window. The list and map hold the same entrances, one per type.
 * The window is created on the UI thread and removed when the list empties, on destroy, or when
 * the user closes it.
 */
package com.lanlatix.weparty.module.game.floatview

import android.content.Intent
import app.game.entrance.GameEntrance
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.widget.floatview.FloatViewFactory
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.createGameForDecor
import com.lanlatix.weparty.module.game.unified.getEntranceType

/**
 * 游戏入口浮窗生命周期相关 Component
 */
class GameEntranceFloatViewComp protected constructor(): ViewComponent(null) {
    private val floatViewFactory by lazy { FloatViewFactory() }
    var floatView: GameEntranceFloatView? = null
    val gameViewModel by lazy { GameModule.getGameViewModel(host) }

    var entranceList: ArrayList<GameEntrance> = ArrayList()
    var entranceMap: HashMap<GameEntranceType, GameEntrance> = HashMap()

    companion object {
        // Shared by all instances; once true, updateEntranceList returns early, so the window
        // stays closed until setUserClosed(false) is called.
        private var userClosed = false

        fun setUserClosed(value: Boolean) {
            userClosed = value
        }
    }

    private fun loadData() {
        gameViewModel?.getDecorConfigMap()?.observe(viewOrLifecycleOwner) { configMap ->
            configMap.forEach { entry ->
                if (entry.value.isShowOutRoomGame) {
                    createGameForDecor(entry.key, false)?.let {
                        this.addEntry(it)
                    }
                } else {
                    getEntranceType(entry.key)?.let { this.removeEntry(it) }
                }
            }
            this.updateEntranceList()
        }
    }

    fun addEntry(entry: GameEntrance) {
        // A duplicate type is ignored, keeping the first entrance and keeping the list and map the
        // same size.
        if (this.entranceMap[entry.type] != null)
            return
        this.entranceMap[entry.type] = entry
        this.entranceList.add(entry)
    }

    fun removeEntry(type: GameEntranceType) {
        // The list changes only if the map held the type, so removing an absent type does nothing.
        this.entranceMap.remove(type)?.let {
            this.entranceList.remove(it)
        }
    }

    fun dismissFloatView(reason: String) {
        this.floatView?.let {
            WindowManagerProxy.getFloatManager().removeView(it, reason)
        }
        this.floatView = null
    }

    fun updateEntranceList() {
        if (userClosed) return
        if (entranceList.isEmpty()) {
            this.dismissFloatView("No entrances")
            return
        }
        // Creation is posted to the UI thread, so on a first call floatView may still be null here
        // and the list is then only set on a later update.
        createFloatViewAsync()
        floatView?.setEntranceList(entranceList, {
            // noop
        }, {
            this.dismissFloatView("User close")
            setUserClosed(true)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        this.dismissFloatView("GameEntranceFloatViewComp onDestroy")
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun createFloatViewAsync() {
        runOnUiThread {
            // This guard keeps a single window when several updates queue creation.
            if (this.floatView != null) return@runOnUiThread
            this.floatView = floatViewFactory.createView<GameEntranceFloatView>(
                GameEntranceFloatInfo()
            )?.also { WindowManagerProxy.getFloatManager().addView(it) }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadData()
    }
}

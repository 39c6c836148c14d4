/*
 * Watches the game view model's decor config map, keeps a list of game entrances with at most one
 * per entrance type, and shows them in one draggable bubble added to the container. Each config
 * update adds or removes entries, then refreshEntrances either removes the bubble when the list is
 * empty or makes sure it exists and hands it the list. The last drag position lives in the
 * companion object, so a recreated component restores it; otherwise positionEntranceView puts the
 * bubble in a bottom corner. A separate layout listener repositions the bubble whenever the
 * container's size changes.
 */
package com.lanlatix.weparty.module.game.inpage

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.drag.DragViewContainer
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.createGameForDecor
import com.lanlatix.weparty.module.game.unified.getEntranceType
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.game.entrance.GameEntrance

/**
 * 游戏 App 入口页内组件
 *
 * 职责
 * - 基于装扮配置聚合游戏入口并渲染可拖拽的入口气泡；
 * - 用户点击关闭后收起入口，此后不再自动展示；
 * - 处理拖拽、贴齐边缘与容器尺寸变化下的位置矫正。
 */
class GameEntranceInPageComp(
    lifecycleOwner: LifecycleOwner,
    private val container: DragViewContainer
) : ViewComponent(lifecycleOwner) {

    /**
     * When this resolves to null, loadData observes nothing and no bubble is ever shown.
     */
    private val viewModel by createLazy { GameModule.getGameViewModel(host) }

    /**
     * Keeps insertion order for display, while entriesByType blocks duplicate types and lets
     * removeEntry find the instance; addEntry and removeEntry always update both together.
     */
    private val entries = mutableListOf<GameEntrance>()
    private val entriesByType = mutableMapOf<GameEntranceType, GameEntrance>()
    private var entranceView: GameEntranceDragView? = null
    /**
     * Makes sure the size-change listener is registered only once per component, even if the
     * bubble is removed and added again.
     */
    private var layoutListenerAdded = false

    /**
     * Companion state is shared by every instance in the process, so a closed entrance stays
     * closed for new components too.
     */
    companion object {
        /** 记录上次拖拽结束时的坐标（X/Y），静态共享，Comp 重建后仍有效 */
        private var savedX: Int? = null
        private var savedY: Int? = null
        /** 由“点击关闭”置位，置位后不再自动展示入口 */
        var entranceDismissed = false
    }

    override fun onCreate() {
        super.onCreate()
        loadData()
    }

    private fun loadData() {
        viewModel?.getDecorConfigMap()?.observe(viewOrLifecycleOwner) { map ->
            map.forEach { (decorType, config) ->
                if (config.isShowOutRoomGame) {
                    // A decor type for which no entrance can be built is skipped.
                    val entrance = createGameForDecor(decorType, false) ?: return@forEach
                    addEntry(entrance)
                } else {
                    // 装扮不再展示时同步移除对应入口
                    val entranceType = getEntranceType(decorType) ?: return@forEach
                    removeEntry(entranceType)
                }
            }
            // Runs once per emission, after every map entry has been applied.
            refreshEntrances()
        }
    }

    /** 移除入口气泡视图 */
    fun dismiss(reason: String) {
        // When no bubble is shown, the container is left untouched.
        entranceView?.let { container.removeView(it) }
        entranceView = null
    }

    private fun addEntry(game: GameEntrance) {
        // The first entrance of a type wins; later ones with the same type are ignored until that
        // type is removed.
        if (entriesByType.containsKey(game.type)) return
        entriesByType[game.type] = game
        entries.add(game)
    }

    private fun removeEntry(type: GameEntranceType) {
        entriesByType.remove(type)?.let { entries.remove(it) }
    }

    private fun refreshEntrances() {
        // After the user closes the bubble, updates still change the lists but nothing is shown
        // again.
        if (entranceDismissed) return
        if (entries.isEmpty()) {
            dismiss("No entrances")
            return
        }
        scheduleAddDragView()
        // If entranceView is still null at this point, the list is not handed over on this call.
        entranceView?.setEntranceList(entries) {
            // Removes the bubble and sets the flag, so later refreshes return early.
            dismiss("User close")
            entranceDismissed = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismiss("GameEntranceInPageComp onDestroy")
    }

    /** 在 UI 线程中添加入口视图 */
    fun scheduleAddDragView() {
        runOnUiThread { addDragView() }
    }

    private fun addDragView() {
        // Keeps a single bubble; repeated calls return without adding another view.
        if (entranceView != null) return
        val context = container.context
        val view = GameEntranceDragView(context)
        container.addView(
            view,
            ViewGroup.LayoutParams(
                scaleIntPx(71),
                scaleIntPx(73)
            )
        )
        view.onDragEnd = { x, y ->
            savedX = x
            savedY = y
        }
        // 容器已完成布局
        if (container.isLaidOut && !container.isLayoutRequested) {
            // With a saved position, the bubble is marked as dragged so later size changes keep
            // the user's place, then moved there and snapped to the nearer side.
            val rx = savedX
            val ry = savedY
            if (rx != null && ry != null) {
                view.hasDragged = true
                view.setLocation(rx, ry)
                view.snapToHorizontalEdge()
            } else {
                positionEntranceView(view)
            }
        } else {
            // 容器尚未布局：监听首次布局后再处理
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removes itself so that only the first layout pass places the bubble.
                    v.removeOnLayoutChangeListener(this)
                    // 布局后再恢复位置
                    val rx = savedX
                    val ry = savedY
                    if (rx != null && ry != null) {
                        view.hasDragged = true
                        view.setLocation(rx, ry)
                        view.snapToHorizontalEdge()
                    } else {
                        positionEntranceView(view)
                    }
                }
            })
        }
        // Set before placement, so dismiss and the size listener can already reach the bubble.
        entranceView = view

        // 监听容器尺寸变化，只在尺寸变化时才固定位置
        if (!layoutListenerAdded) {
            layoutListenerAdded = true
            // Reads entranceView when it fires, so it acts on whatever bubble is current and does
            // nothing when there is none.
            container.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val width = right - left
                val height = bottom - top
                val oldWidth = oldRight - oldLeft
                val oldHeight = oldBottom - oldTop

                // 只有尺寸变化时才重新定位
                if (width != oldWidth || height != oldHeight) {
                    entranceView?.let { entrance ->
                        entrance.availableArea = Rect(0, 0, width, height)
                        val oldX = entrance.x
                        val oldY = entrance.y
                        val hasDraggedBefore = entrance.hasDragged
                        if (hasDraggedBefore) {
                            // 如果用户拖拽过，保持用户的选择，重新贴边
                            entrance.snapToHorizontalEdge()
                            entrance.adjustLocation()
                        } else {
                            // 只有用户未拖拽时才自动重新定位
                            positionEntranceView(entrance)
                        }
                        val newX = entrance.x
                        val newY = entrance.y
                        val positionChanged = (oldX != newX || oldY != newY)

                        // 只有在高度变小且位置发生变化时才进行位置重置
                        if (oldHeight > 0 && height < oldHeight && positionChanged) {
                            container.post {
                                resetEntranceDrag()
                            }
                        }
                    }
                }
            }
        }
    }

    /** 计算默认的边缘坐标：isLargeLayout 时靠左，否则靠右，纵向贴底，设置完成后请求固定位置 */
    fun positionEntranceView(entrance: GameEntranceDragView) {
        // Example: a 1080x1920 container with a 213x219 bubble gives x 867 (0 on large layouts)
        // and y 1701; coerceAtLeast gives 0 when the bubble is bigger than the container.
        val maxX = (container.width - entrance.width).coerceAtLeast(0)
        val targetX = if (ScreenUtils.isLargeLayout) 0 else maxX
        val maxY = (container.height - entrance.height).coerceAtLeast(0)
        val y = maxY
        entrance.setLocation(targetX, y)
        entrance.requestFixLocation()
    }

    private fun resetEntranceDrag() {
        // Does nothing when no bubble is shown.
        entranceView?.alignVerticallyWithAnchor()
    }
}

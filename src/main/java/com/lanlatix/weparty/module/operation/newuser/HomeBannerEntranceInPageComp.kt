/*
 * Shows a draggable stack of home entrance badges inside a DragViewContainer and rebuilds that
 * stack whenever the recharge, daily-claim or task-progress LiveData emits, or the page resumes.
 * updateEntranceList works out which entrance types apply and skips any the user has closed,
 * because the closed flags live in the companion. It then makes sure a drag view exists on the UI
 * thread and hands it the list, or removes the view when nothing applies. addDragView places the
 * view at the last dragged spot or at a default bottom-side spot, and one layout listener keeps it
 * placed when the container resizes.
 */
package com.lanlatix.weparty.module.operation.newuser

import android.graphics.Rect
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.drag.DragViewContainer
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.task.UserTaskManager
import kotlinx.coroutines.launch

/**
 * 在拖拽容器中展示首页入口（新用户抽奖、首充、日充、任务中心等）的组件。
 *
 * 职责：
 * 1. 观察首充/日充可用性并决定入口展示
 * 2. 统一计算入口列表，并委托 [HomeBannerEntranceDragView]进行渲染
 * 3. 管理拖拽入口在容器中的添加、定位与移除
 */
class HomeBannerEntranceInPageComp(
    lifecycleOwner: LifecycleOwner,
    private val container: DragViewContainer,
) : ViewComponent(lifecycleOwner) {

    /**
     * Companion fields are shared by every instance in the process, so closed entrances and the
     * dragged position survive the component being recreated.
     */
    companion object {
        /**
         * One-shot guard: only the first getRechargeVisible emission forwards its value to
         * OperationModule.setFloatingEnabled.
         */
        private var entranceVisible = true
        private var newUserLotteryFlag = false
        private var firstRechargeFlag = false
        private var repeatedPackageFlag = false
        private var dayRechargeFlag = false
        private var taskCenterCountDownFlag = false

        /**
         * Written by onDragEnd. When both are non-null, any new drag view is restored there
         * instead of at the default position.
         */
        private var savedDragX: Int? = null
        private var savedDragY: Int? = null
    }

    /**
     * Both view models may be null, so every use goes through safe calls and reads a missing value
     * as false.
     */
    private val firstRechargeViewModel by lazy { OperationModule.observeOperationStatus(host) }
    private val dailyViewModel by lazy { OperationModule.observeFloatingBall(host) }

    private var dragView: HomeBannerEntranceDragView? = null
    /**
     * Makes sure the resize listener is registered at most once per component, even when the drag
     * view is removed and added again.
     */
    private var listenerAdded = false
    private var layoutListener: OnLayoutChangeListener? = null



    override fun onCreate() {
        super.onCreate()
        firstRechargeViewModel?.loadPackages()
        firstRechargeViewModel?.getPurchaseAvailable()?.observe(viewOrLifecycleOwner) {
            updateEntranceList()
        }
        dailyViewModel?.refresh()
        dailyViewModel?.getClaimable()?.observe(viewOrLifecycleOwner) {
            updateEntranceList()
        }
        UserTaskManager.instance.dailyProgressLiveData.observe(viewOrLifecycleOwner) {
            updateEntranceList()
        }
        firstRechargeViewModel?.getRechargeVisible()?.observe(viewOrLifecycleOwner) { visible ->
            updateEntranceList()
            // The floating flag follows only the first visibility value. Later values still
            // refresh the list but do not toggle it again.
            if (entranceVisible) {
                OperationModule.setFloatingEnabled(visible)
                entranceVisible = false
            }
    }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeDragView("HomeBannerEntranceInPageComp onDestroy")
        layoutListener?.let { container.removeOnLayoutChangeListener(it) }
        layoutListener = null
    }

    override fun onResume() {
        super.onResume()
        updateEntranceList()
    }

    /**
     * 重新计算入口展示列表并同步到视图层。
     */
    private fun updateEntranceList() {
        // Runs in a coroutine because canShowUserLotteryView suspends. The list is rebuilt from
        // scratch each time, in the order lottery, one recharge kind, then task center.
        lifecycleScope.launch {
            val entranceList = mutableListOf<HomeRightBottomFloatType>()
            if (!newUserLotteryFlag){
                val canShowUserLottery = canShowUserLotteryView()
                if (canShowUserLottery) {
                    entranceList.add(HomeRightBottomFloatType.NewUserLotteryType)
                }
            }
            // At most one recharge entrance is shown, with first recharge ahead of repeated
            // package ahead of daily recharge. For example, with firstRechargeFlag true and
            // rechargeVisible true, RepeatedPackageType is added instead.
            if (!firstRechargeFlag && isFirstRechargeAvailable()) {
                entranceList.add(HomeRightBottomFloatType.FirstRechargeType)
            }else if (!repeatedPackageFlag && isFirstRechargeEntranceOn()) {
                entranceList.add(HomeRightBottomFloatType.RepeatedPackageType)
            } else if (!dayRechargeFlag && isDailyRechargeEntranceOn()) {
                entranceList.add(HomeRightBottomFloatType.DayRechargeType)
            }
            if (!taskCenterCountDownFlag){
                val dailyProgress = UserTaskManager.instance.dailyProgressLiveData.value
                // A task center badge needs a loaded progress value with a positive endTime. A
                // null value or an endTime of zero adds nothing.
                if (dailyProgress != null && dailyProgress.endTime > 0) {
                    entranceList.add(HomeRightBottomFloatType.TaskCenter(dailyProgress.endTime, dailyProgress.dotCount))
                }
            }

            if (entranceList.isNotEmpty()) {
                // addDragView returns early when a view already exists, so repeated updates keep
                // reusing one view.
                postAddDragView()
                // onCloseType maps a closed view type to its companion flag, so the next rebuild
                // leaves that entrance out. emptyCallback drops the whole view.
                dragView?.setEntranceList(entranceList, onCloseType = {
                    if (it == HomeRightBottomFloatViewType.NEW_USER_LOTTERY.type) {
                        newUserLotteryFlag = true
                    } else if (it == HomeRightBottomFloatViewType.DayRecharge.type) {
                        dayRechargeFlag = true
                    }else if (it == HomeRightBottomFloatViewType.FirstRecharge.type) {
                        firstRechargeFlag = true
                    } else if (it == HomeRightBottomFloatViewType.TASK_CENTER_COUNT_DOWN.type) {
                        taskCenterCountDownFlag = true
                    }else if (it == HomeRightBottomFloatViewType.RepeatedPackage.type) {
                        repeatedPackageFlag = true
                    }
                }, emptyCallback = {
                    removeDragView("empty list")
                })
            } else {
                removeDragView("no entrances")
            }
        }
    }

    /**
     * Returns true only when the current user's gender resolves to MALE and hasUnreadMessage is
     * false.
     */
    private suspend fun canShowUserLotteryView(): Boolean{
        val userInfo = ProfileModule.instance.getCurrentUserInfo()
        val gender = Gender.findByValue(userInfo?.gender)
        if (gender != Gender.MALE) {
            return false
        }

        if (OperationModule.hasUnreadMessage()) {
            return false
        }
        return true
    }

    private fun removeDragView(reason: String) {
        // Resources are released before the view is detached, and the field is cleared so that a
        // later addDragView builds a fresh view.
        dragView?.releaseResources()
        dragView?.let { container.removeView(it) }
        dragView = null
    }

    private fun postAddDragView() {
        runOnUiThread { addDragView() }
}

    private fun positionDragView(view: HomeBannerEntranceDragView) {
        // 计算入口的初始停靠位置
        val availableWidth = container.width
        val availableHeight = container.height
        // Docks the view above the bottom edge by a scaled margin and against the right edge, or
        // the left edge on large layouts. For example, a 1080x2000 container, a 200x210 view and a
        // margin of 77 give x=880 and y=1713. Negative results clamp to 0.
        val safeBottom = (availableHeight - view.height - 77.scaleIntPx())
        val horizontalOffset = view.width
        val x = if (ScreenUtils.isLargeLayout()) 0 else (availableWidth - horizontalOffset).coerceAtLeast(0)
        val y = safeBottom.coerceAtLeast(0)
        view.setLocation(x, y)
        view.requestFixLocation()
    }

    private fun addDragView() {
        if (dragView != null) {
            return
        }
        val contentView = HomeBannerEntranceDragView(container.context)
        container.addView(contentView, ViewGroup.LayoutParams(71.scaleIntPx(), 73.scaleIntPx()))
        contentView.onDragEnd = { x, y ->
            savedDragX = x
            savedDragY = y
        }
        // Before the first layout, or while a layout is pending, the container's size is not
        // reliable. So placement waits for one layout pass, using a listener that removes itself.
        if (!container.isLaidOut || container.isLayoutRequested) {
            container.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    container.removeOnLayoutChangeListener(this)
                    val savedX = savedDragX
                    val savedY = savedDragY
                    if (savedX != null && savedY != null) {
                        // Marking the view as dragged makes the resize listener keep this restored
                        // position instead of re-running the default placement.
                        contentView.hasDragged = true
                        contentView.setLocation(savedX, savedY)
                        contentView.snapToHorizontalEdge()
                    } else {
                        positionDragView(contentView)
                    }
                }
            })
        } else {
            val savedX = savedDragX
            val savedY = savedDragY
            if (savedX != null && savedY != null) {
                contentView.hasDragged = true
                contentView.setLocation(savedX, savedY)
                contentView.snapToHorizontalEdge()
            } else {
                positionDragView(contentView)
            }
        }

        if (!listenerAdded) {
            listenerAdded = true
            layoutListener = OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val newW = right - left
                val newH = bottom - top
                val oldW = oldRight - oldLeft
                val oldH = oldBottom - oldTop
                // Only real size changes act here. availableArea is reset to the new bounds before
                // the view is re-placed within them.
                if (newW != oldW || newH != oldH) {
                    val view = dragView ?: return@OnLayoutChangeListener
                    view.availableArea = Rect(0, 0, newW, newH)

                    val beforeX = view.x
                    val beforeY = view.y

                    if (view.hasDragged) {
                        // 用户移动过后，保持用户设置的位置
                        view.snapToHorizontalEdge()
                        view.fixLocation()
                    } else {
                        // 未被拖动过时布局变化需要重新定位
                        positionDragView(view)
                    }

                    val isVertical = newH < oldH
                    val afterX = view.x
                    val afterY = view.y
                    val isPositionChanged = beforeX != afterX || beforeY != afterY
                    // After a height shrink that moved the view (oldH greater than 0 skips the
                    // first layout), vertical alignment is posted so it runs after the current
                    // layout pass.
                    if (oldH > 0 && isVertical && isPositionChanged) {
                        container.post {
                            dragView?.alignVerticallyWithAnchor()
                        }
                    }
                }
            }
            container.addOnLayoutChangeListener(layoutListener)
        }
        dragView = contentView
    }

    private fun isDailyRechargeEntranceOn(): Boolean {
        // Comparing with true makes a null LiveData value or a missing view model count as off.
        return dailyViewModel?.getClaimable()?.value == true
    }

    private fun isFirstRechargeAvailable(): Boolean {
        return firstRechargeViewModel?.getPurchaseAvailable()?.value == true
    }

    private fun isFirstRechargeEntranceOn(): Boolean {
        return firstRechargeViewModel?.getRechargeVisible()?.value == true
    }
}

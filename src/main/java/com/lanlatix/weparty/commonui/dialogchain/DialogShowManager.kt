/*
 * Queues dialog tasks and shows at most one tracked dialog per activity, highest priority first.
 * submit switches to the UI thread, attaches the data to the task, sorts the shared pendingTasks
 * list and tries to show on the top activity. Retries also happen when any FragmentActivity
 * resumes and when a BaseDialogFragment is dismissed; both hooks are wired in init.
 * tryShowNextDialog walks the queue in order, drops tasks blocked by the clear-screen state, skips
 * tasks whose activity or fragment filters fail, and shows the first eligible one, recording the
 * returned hash in showingDialogMap. pause and resume gate all showing without clearing the queue.
 */
package com.lanlatix.weparty.commonui.dialogchain

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.isActive
import com.lanlatix.weparty.module.room.RoomModule

object DialogShowManager {

    /**
     * While true, tryShowNextDialog returns at once; submitted tasks still queue up and get their
     * chance when resume() runs.
     */
    private var paused = false

    /**
     * 等待显示的弹窗队列
     */
    private val pendingTasks: MutableList<DialogTask<BaseDialogData>> = mutableListOf()

    /**
     * 正在显示的弹窗 fragment
     * Key = Activity.hashCode()
     * Value = Fragment.hashCode()
     */
    val showingDialogMap: MutableMap<Int, Int?> = mutableMapOf()

    /**
     * Gives queued tasks another chance on each resumed FragmentActivity, such as tasks skipped
     * earlier because their screen did not match.
     */
    private val mActivityCallback = object : ActivityCallback {

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            if (activity is FragmentActivity) {
                tryShowNextDialog(activity)
            }
        }
    }

    /**
     * Each submit overwrites the task's dialogData, and submitting the same instance twice adds it
     * to the queue twice.
     */
    fun submit(task: DialogTask<BaseDialogData>, dialogData: BaseDialogData) {
        runOnUiThread {
            task.dialogData = dialogData
            submitTask(task)
        }
    }

    private fun submitTask(task: DialogTask<BaseDialogData>) {
        // Blocked tasks are dropped here, not kept for later.
        if (isInterceptedByClearScreen(task)) {
            Log.i(TAG, "submit: clear-screen intercept task=${task.taskName}")
            return
        }
        pendingTasks.add(task)
        // 先按优先级从大到小排
        if (pendingTasks.size > 1) {
            // Sorts by descending priority, and the sort is stable, so equal priorities keep
            // submission order. For example, tasks A(5), B(1) and C(5) end up as A, C, B.
            pendingTasks.sortWith(PriorityComparator())
        }

        val topActivity = AppUtil.getTopActivity()
        val currentActivity = if (topActivity is FragmentActivity) topActivity else null
        currentActivity ?: return
        if (!currentActivity.isActive) return
        tryShowNextDialog(currentActivity)
    }

    fun removeTasks(predicate: (DialogTask<BaseDialogData>) -> Boolean) {
        // Collects the matches first, then removes them in a separate step, so the list is not
        // changed while it is being filtered.
        pendingTasks.removeAll(pendingTasks.filter(predicate))
    }

    fun onDialogDismissed(dialogFragment: BaseDialogFragment) {
        val currentActivity = dialogFragment.requireActivity()
        // 这里需要移除当前已经显示过的弹窗
        if ((showingDialogMap[currentActivity.hashCode()] ?: 0) == dialogFragment.hashCode()) {
            showingDialogMap.remove(currentActivity.hashCode())
        }
        tryShowNextDialog(currentActivity)
    }

    /**
     * Runs once, on first access of the object, so neither hook exists until something touches
     * DialogShowManager.
     */
    init {
        App.instance.registerActivityLifecycleCallbacks(mActivityCallback)
        BaseDialogFragment.dismissListener = ::onDialogDismissed
    }

    fun tryShowNextDialog(currentActivity: FragmentActivity) {
        if (paused) {
            Log.i(TAG, "tryShowNextDialog: paused, not showing dialog")
            return
        }
        Log.i(TAG, "tryShowNextDialog: size:${pendingTasks.size}, queue:$pendingTasks，activity：$currentActivity")
        // 没有待展示的弹窗
        if (pendingTasks.isEmpty()) return
        // 当前 Activity 不可用
        if (!currentActivity.isActive) return
        // 当前应用是否是刚启动
        if (AppUtil.isFirstLaunch()) return
        val currentActivityKey = currentActivity.hashCode()
        val iterator = pendingTasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (isInterceptedByClearScreen(task)) {
                Log.i(TAG, "tryShowNextDialog: clear-screen intercept task=${task.taskName}")
                iterator.remove()
                continue
            }
            // All three checks must pass: fragment rules, no exclusion of this activity, and
            // either no allow list or an allow list that contains this activity.
            val canShow = checkFragment(task, currentActivity) &&
                    !checkActivityExcludeList(task, currentActivity.javaClass.name) &&
                    !checkActivityPermitList(task, currentActivity.javaClass.name)
            // 不能显示则直接跳过
            if (!canShow) continue
            // Continues instead of breaking, so the rest of the queue is still scanned and
            // clear-screen tasks are still dropped, but nothing new is shown while a dialog is
            // recorded for this activity.
            if (showingDialogMap[currentActivityKey] != null) {
                Log.i(TAG, "showingDialogMap[activityKey] != null")
                continue
            }
            // Tasks without data stay queued for a later attempt.
            if (task.dialogData == null) {
                Log.i(TAG, "task.dialogData == null")
                continue
            }

            iterator.remove()
            Log.i(TAG, "tryShowNextDialog show: $task")
            val newDialog = task.showDialog(task.dialogData!!, currentActivity)
            // A null return leaves the slot free, so the next retry can show another dialog on
            // this activity.
            showingDialogMap[currentActivityKey] = newDialog
            break
        }
    }

    private fun checkFragment(task: DialogTask<BaseDialogData>, activity: FragmentActivity): Boolean {
        // With no fragment rules, the fragment tree is not walked at all.
        if (task.excludedFragments.isEmpty() && task.requiredFragments.isEmpty()) return true
        val visibleFragments = getVisibleFragments(activity)
        // 先判断排除的 Fragment
        if (task.excludedFragments.isNotEmpty() && task.excludedFragments.any { excludedFragmentName ->
            visibleFragments.any { fragment -> fragment::class.java.name == excludedFragmentName }
        }) {
            return false
        }
        // 再判断必须可见的 Fragment
        if (task.requiredFragments.isNotEmpty()) {
            return task.requiredFragments.any { requiredFragmentName ->
                visibleFragments.any { fragment -> fragment::class.java.name == requiredFragmentName }
            }
        }
        return true
    }

    fun getVisibleFragments(activity: FragmentActivity): List<Fragment> {
        val visibleFragments = mutableListOf<Fragment>()
        val fragmentManager = activity.supportFragmentManager
        fun collectVisibleFragments(fragments: List<Fragment>) {
            for (fragment in fragments) {
                // Recurses only into fragments that are themselves visible, so a child of a hidden
                // parent is never counted.
                if (fragment.isResumed && fragment.userVisibleHint && fragment.isVisible) {
                    visibleFragments.add(fragment)
                    collectVisibleFragments(fragment.childFragmentManager.fragments)
                }
            }
        }
        collectVisibleFragments(fragmentManager.fragments)
        return visibleFragments
    }

    /**
     * Returns true when the activity is excluded; the caller negates it.
     */
    private fun checkActivityExcludeList(task: DialogTask<BaseDialogData>, activityName: String): Boolean {
        // 先判断排除的 Activity
        return task.excludedActivities.isNotEmpty() && task.excludedActivities.contains(activityName)
    }

    /**
     * Returns true, which means blocked, only when an allow list exists and lacks this activity.
     */
    private fun checkActivityPermitList(task: DialogTask<BaseDialogData>, activityName: String): Boolean {
        // 再判断只允许的 Activity
        return task.allowedActivities.isNotEmpty() && !task.allowedActivities.contains(activityName)
    }

    fun clearQueue() {
        pendingTasks.clear()
    }

    /**
     * Clears the flag and retries at once on the top activity, if it is a FragmentActivity.
     */
    fun resume() {
        paused = false
        Log.i(TAG, "resume: ")
        val topActivity = AppUtil.getTopActivity()
        val currentActivity = if (topActivity is FragmentActivity) topActivity else null
        currentActivity ?: return
        tryShowNextDialog(currentActivity)
    }

    fun pause() {
        paused = true
        Log.i(TAG, "pause: ")
    }

    fun isInterceptedByClearScreen(task: DialogTask<BaseDialogData>): Boolean {
        // The clear-screen state means the user owns the room and the mic is locked. Only tasks
        // with isClearScreenAllowed pass then.
        val isRoomClosed = RoomModule.isRoomOwner() && RoomModule.isMicLocked()
        return isRoomClosed && !task.isClearScreenAllowed
    }

    private class PriorityComparator: Comparator<DialogTask<*>> {
        override fun compare(o1: DialogTask<*>, o2: DialogTask<*>): Int {
            // The arguments are swapped to get descending order. For priorities 5 and 1, compare
            // gives 1.compareTo(5) = -1, so 5 sorts first.
            return (o2.priority).compareTo(o1.priority)
        }
    }

    private const val TAG = "DialogShowManager"
}

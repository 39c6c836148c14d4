package com.lanlatix.weparty.commonui.dialogchain

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2

abstract class DialogTask<DATA: BaseDialogData> {

    /**
     * 优先级，数字越大优先级越高
     */
    abstract val priority: Int

    abstract val taskName: String

    /**
     * This must be set before the manager can show the task. It stays queued while null.
     */
    var dialogData: BaseDialogData? = null

    /**
     * 获取弹窗参数
     */
    abstract suspend fun loadDialogData(): Result2<out DATA>

    /**
     * By default, a task is dropped from the queue when clear-screen mode is active.
     */
    open val isClearScreenAllowed: Boolean = false

    /**
     * 展示弹窗，返回弹窗 fragment 的哈希码，用于生成当前显示的弹窗 Map
     */
    abstract fun showDialog(data: DATA, activity: FragmentActivity): Int?

    /**
     * 允许显示该弹窗的 Activity 名称列表
     * 为空代表不限制
     */
    open val allowedActivities: List<String> = emptyList()

    /**
     * 不允许显示该弹窗的 Activity 名称列表
     * 为空代表不限制
     */
    open val excludedActivities: List<String> = emptyList()

    /**
     * 允许显示该弹窗的 Fragment 名称列表
     * 列表不为空时，代表只有其中某个 Fragment 可见时才显示
     */
    open val requiredFragments: List<String> = emptyList()

    /**
     * 不允许显示该弹窗的 Fragment 名称列表
     * 列表不为空时，代表这些 Fragment 都不可见时才显示
     */
    open val excludedFragments: List<String> = emptyList()

}

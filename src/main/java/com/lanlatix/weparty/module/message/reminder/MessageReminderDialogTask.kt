/*
 * Decides whether to show a reminder dialog for a recently received chat message, and shows it.
 * The companion holds one pending message, and enqueuePendingMessage wraps it in a task for
 * DialogTaskManager. loadDialogData runs a chain of gates in order: other dialogs on screen, the
 * current tab, the eligibility chain, message age, dwell time, the daily cap and the minimum
 * interval. It returns the first failure, or the dialog data if every gate passes. showDialog
 * rechecks the daily cap, shows the routed fragment and records count, time and date in
 * HomeLocalService for the next loadDialogData to read.
 */
package com.lanlatix.weparty.module.message.reminder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.home.util.HomeTabState
import app.im.log.Logger
import io.rong.imlib.model.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageReminderDialogTask(
    private val message: Message
) : DialogTask<BaseDialogData.MessageReminderDialogData>() {

    companion object {
        /**
         * 全局待处理的消息提醒
         * 用户停留目标Tab满足条件时，由此写入DialogTaskManager
         */
        @Volatile
        var pendingMessage: Message? = null

        /**
         * Does nothing when no message is pending. It does not clear pendingMessage, so each call
         * adds a new task for the same message until something else overwrites it.
         */
        fun enqueuePendingMessage() {
            // 取出待处理任务，并写入任务中心
            val message = pendingMessage ?: return
            val task = MessageReminderDialogTask(message)
            DialogTaskManager.addTask(task)
        }
    }

    override val taskName: String get() {
        return "MessageReminderDialogTask"
    }

    /**
     * Every check returns at its first failure, so the daily counter reset further down only runs
     * once the dialog, tab, eligibility and age checks have passed.
     */
    override suspend fun loadDialogData(): Result2<BaseDialogData.MessageReminderDialogData> {
        // 当前页面存在签到弹窗时不展示
        val topActivity = AppUtil.getTopActivity()
        val fragmentActivity = topActivity as? FragmentActivity
        // If the top activity is not a FragmentActivity, both flags fall back to false and these
        // two checks pass.
        val hasSignInRewardDialog =
            fragmentActivity?.supportFragmentManager?.fragments?.any {
                val routeClass = Router.getRouteClass("/operation/sign_in_reward_dialog")
                it::class.java == routeClass && it.isAdded
            } ?: false

        // 缘分卡弹窗
        val hasDatingDialog =
            fragmentActivity?.supportFragmentManager?.fragments?.any {
                val routeClass = Router.getRouteClass("/today_fate")
                it::class.java == routeClass && it.isAdded
            } ?: false
        // When both dialogs are present, only the sign-in failure is reported, because it is
        // checked first.
        if (hasSignInRewardDialog) {
            return Result2.Failure(BaseError("当前页面出现签到"))
        }
        if (hasDatingDialog) {
            return Result2.Failure(BaseError("当前页面出现异性推荐"))
        }

        // 如果不在目前需要展示的Tab，先拦截，不触发任何任务，也不继续
        val onListMessageTab = HomeTabState.isOnListMessageOrMomentTab()
        if (!onListMessageTab) {
            return Result2.Failure(BaseError("当前页面不在目标Tab"))
        }

        // 检查过滤逻辑（全部满足准入条件才会继续）
        val eligibilityResult = MessageReminderSenderChain.checkEligibility(message)
        // The chain's own failure is passed through unchanged, so the caller sees its error rather
        // than a new one.
        if (eligibilityResult is Result2.Failure) {
            return eligibilityResult
        }

        // 时间计算
        val sendingTime = message.receivedTime
        val currentTime = System.currentTimeMillis()
        // 系统时间和接收时间间隔大于60s，直接过滤
        if (currentTime - sendingTime > 60 * 1000) {
            return Result2.Failure(BaseError("消息不在近60s时间窗口内"))
        }

        // 准备数据
        val today = getTodayDate()
        // 清理每日统计数据
        if (HomeLocalService.lastShowMessageReminderDate != today) {
            // 不是同一天，清空当天展示次数
            HomeLocalService.showMessageReminderCountToday = 0
        }

        // 存储的时间戳，如果为-1的话，说明当前不开启对于目标Tab的计时逻辑
        val recentTime = HomeLocalService.userListTabRecentTime
        // MessageReminderDwellTrigger writes -1 when the user leaves the dwell tabs or the screen
        // pauses.
        if (recentTime == -1L) {
            return Result2.Failure(BaseError("未知错误"))
        }

        // 计算在目标Tab的停留时长
        val targetTabStayTime = System.currentTimeMillis() - HomeLocalService.userListTabRecentTime
        Logger.info("MessageReminderDialogTask", "showMessageReminderDialogIfNeed duration:$targetTabStayTime")

        // 停留时间需要大于7s
        if (targetTabStayTime <= 7000) {
            return Result2.Failure(BaseError("用户停留目标Tab时间未超过最小要求时长"))
        }

        // 日限流
        if (HomeLocalService.showMessageReminderCountToday >= 6) {
            return Result2.Failure(BaseError("今日展示消息提醒弹窗次数已达上限"))
        }

        // 距离上次展示时间大于N（DebugPrefs可调试）
        val lastShowTime = HomeLocalService.lastShowMessageReminderTime
        // A non-negative debug value is in minutes, so 3 becomes 180000 ms. A negative value falls
        // back to 600000 ms, which is 10 minutes.
        val minInterval =
            DebugPrefs.debugMessageReminderMinIntervalMinutes.takeIf { it >= 0 }?.let { it * (60 * 1000L) }
                ?: (10 * 60 * 1000L)
        // A value of -1 means no reminder has been shown yet, so the interval check is skipped.
        if (lastShowTime != -1L && currentTime - lastShowTime < minInterval) {
            return Result2.Failure(BaseError("距离上次展示时间间隔小于10min"))
        }

        return Result2.Success(BaseDialogData.MessageReminderDialogData(message))
    }

    override val priority: Int get() {
        return Priority.LOWER.priority
    }

    /**
     * Returns the fragment's hashCode as the shown dialog's id, or 0 when no fragment was routed.
     */
    override fun showDialog(
        dialogData: BaseDialogData.MessageReminderDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // 确认可展示，执行展示逻辑
        val messageReminderDialogFragment = getFragment(dialogData.message)
        val today = getTodayDate()
        // The reset and the cap are checked again here, so the limit of 6 also holds at show time.
        if (HomeLocalService.lastShowMessageReminderDate != today) {
            // 不是同一天，清空当天展示次数
            HomeLocalService.showMessageReminderCountToday = 0
        }
        if (HomeLocalService.showMessageReminderCountToday < 6) {
            messageReminderDialogFragment?.let {
                it.show(fragmentActivity.supportFragmentManager)
            }
            // 更新次数、上次展示时间和日期
            HomeLocalService.showMessageReminderCountToday = HomeLocalService.showMessageReminderCountToday + 1
            HomeLocalService.lastShowMessageReminderTime = System.currentTimeMillis()
            HomeLocalService.lastShowMessageReminderDate = today
        }
        return messageReminderDialogFragment?.hashCode() ?: 0
    }

    private fun getTodayDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private fun getFragment(message: Message): BaseDialogFragment? {
        // If the route target is non-null but not a BaseDialogFragment, this cast throws a
        // ClassCastException.
        val target = Router.getRouteTarget<Any>("/message_reminder")
        val fragment = target as BaseDialogFragment?
        fragment?.arguments = Bundle().apply {
            // MessageReminderDialog_IBinder reads the message back under this same key.
            putParcelable("extra_message", message)
        }
        return fragment
    }
}

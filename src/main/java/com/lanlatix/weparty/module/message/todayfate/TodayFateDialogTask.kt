/*
 * Decides whether the today-fate dialog may be shown and then shows it, as a low-priority task in
 * a dialog chain. loadDialogData checks a series of conditions: the current home tab, time spent
 * on the list tab, the gap since the last show, and a cap of three per day. It returns a Failure
 * at the first condition that is not met. showDialog shows the routed fragment with the user list,
 * writes back the count, date and time those checks read, and sends an acknowledgement listing the
 * shown uids.
 */
package com.lanlatix.weparty.module.message.todayfate

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.home.util.HomeTabState
import notify.RecommendOppositeSexAckReq
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class TodayFateDialogTask(
    private val recommendId: String,
    private val userInfos: List<UserInfo>,
) : DialogTask<BaseDialogData.TodayFateDialogData>() {

    companion object {}

    override val taskName: String get() = "TodayFateDialogTask"

    override val priority: Int get() = Priority.LOW.priority

    override suspend fun loadDialogData(): Result2<BaseDialogData.TodayFateDialogData> {
        if (!HomeTabState.isOnListMessageOrMomentTab()) {
            return Result2.Failure(BaseError("当前页面不在目标Tab"))
        }

        val localService = HomeLocalService

        // 1. 判断停留时长
        val duration = localService.userListTabRecentTime
        // -1 marks an unset value, so there is nothing to measure from.
        if (duration == -1L) {
            return Result2.Failure(BaseError("未记录停留时间"))
        }
        val now = System.currentTimeMillis()
        val stayThreshold = 7_000L // 7 seconds
        // The stored value is subtracted from the current time, so it is read as a moment in
        // milliseconds; a value 5,000 ms ago fails and one 8,000 ms ago passes.
        if (now - duration < stayThreshold) {
            return Result2.Failure(BaseError("停留时间不足"))
        }

        // 2. 判断时间间隔
        val lastShowTime = localService.lastShowTodayFatePlatformTime
        // 如果 -1 表示从未展示，或者与当前时间间隔超过配置时间，则满足条件
        val debugInterval = DebugPrefs.debugTodayFateMinIntervalMinutes
        // A non-negative debug setting overrides the default: 5 gives 300,000 ms and 0 removes the
        // gap. Any negative value falls back to 1,800,000 ms (30 minutes).
        val minutesMs = if (debugInterval >= 0) debugInterval * 60_000L else 1_800_000L
        if (lastShowTime != -1L && System.currentTimeMillis() - lastShowTime < minutesMs) {
            return Result2.Failure(BaseError("距离上次展示时间间隔不足"))
        }

        // 3. 判断每日最大展示次数为3次
        val today = getTodayDate()
        val showCount = localService.showTodayFateCount
        val lastShowDate = localService.lastShowTodayFateDate

        // The count only blocks when it belongs to today; a count of 3 stored under yesterday's
        // date passes, and showDialog then resets it to 1.
        if (showCount >= 3 && lastShowDate == today) {
            return Result2.Failure(BaseError("今日展示推荐女性弹窗次数已达到最大数量"))
        }

        return Result2.Success(BaseDialogData.TodayFateDialogData(
            recommendId = recommendId,
            userInfos = userInfos
        ))
    }

    /**
     * Returns the fragment's hash code as the dialog identifier, or null when the route yields no
     * fragment; the show counters below are updated in either case.
     */
    override fun showDialog(dialogData: BaseDialogData.TodayFateDialogData, fragmentActivity: FragmentActivity): Int? {
        val fragment = Router.getRouteTarget("/today_fate") as BaseDialogFragment?
        if (fragment != null) {
            val args = Bundle().apply {
                // TodayFateDialog_IBinder reads the list back into the dialog under this same key.
                putParcelableArrayList("extra_user_infos", ArrayList(dialogData.userInfos))
            }
            fragment.arguments = args
        }

        fragment?.show(fragmentActivity.supportFragmentManager)

        // 更新本地展示信息
        val today = getTodayDate()
        val localService = HomeLocalService
        if (localService.lastShowTodayFateDate == today) {
            localService.showTodayFateCount = localService.showTodayFateCount + 1
        } else {
            localService.showTodayFateCount = 1
        }
        localService.lastShowTodayFateDate = today
        localService.lastShowTodayFatePlatformTime = System.currentTimeMillis()

        // The acknowledgement runs on the background dispatcher in the fragment's lifecycle scope
        // and is skipped when no fragment was created.
        fragment?.lifecycleScope?.launch(Dispatcher.backgroundDispatcher) {
            val uids = dialogData.userInfos.map { it.uid }
            val recommendOppositeSexAckReq =
                RecommendOppositeSexAckReq(recommendId = dialogData.recommendId, uidList = uids)
            OperationModule.submitRequest(recommendOppositeSexAckReq)
        }

        return fragment?.hashCode()
    }

    /**
     * Day key compared by string equality; it follows the device's default time zone and locale.
     */
    private fun getTodayDate(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date())
    }

}

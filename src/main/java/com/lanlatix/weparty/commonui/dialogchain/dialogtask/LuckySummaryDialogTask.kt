/*
 * Queues and shows a lottery session summary dialog for a pending game. tryEnqueue reads the
 * pending game id, resets the last-shown time and adds a task stamped with the current time. When
 * the manager runs the task, loadDialogData rejects the dialog in several cases: no user, a female
 * user, the dialog already shown, a failed request, or a response without a popup, new-user flag
 * or recharge guide. Otherwise it maps the response into dialog data. showDialog builds the
 * fragment through the router, sets the shown flag and passes the data in the fragment's
 * arguments.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.lottery.LotteryApi
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.game.data.RechargeGuideType
import com.lanlatix.weparty.module.game.datasource.local.GameLocalService
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.task.DialogLocalService

class LuckySummaryDialogTask(
    private val gameId: Long,
    private val timestamp: Long
) : DialogTask<BaseDialogData.LuckySummaryDialogData>() {

    companion object {
        /**
         * 尝试入队弹窗（添加到弹窗链队列）
         * 若无待显示的 gameId，则直接返回
         */
        fun tryEnqueue() {
            val gameId = GameLocalService.getPendingGameId()
            // Any id of zero or less means no game is pending, so nothing is enqueued.
            if (gameId <= 0L) return
            val timestamp = System.currentTimeMillis()
            // The reset happens at enqueue time, before loading or showing. markShown stores the
            // real time later.
            GameLocalService.setLastShownTime(0)
            val dialogTask = LuckySummaryDialogTask(gameId, timestamp)
            DialogTaskManager.addTask(dialogTask)
        }

        /**
         * 标记已展示
         */
        fun markShown() {
            DialogLocalService.hasOpenedLucky77Game = true
            GameLocalService.setLastShownTime(System.currentTimeMillis())
        }
    }

    /**
     * The service is created lazily, only when loadDialogData first sends its query.
     */
    private val httpService by lazy {
        App.instance.networkService.createService(LotteryApi::class.java)
    }

    override val priority: Int
        get() = Priority.LUCKY_SUMMARY.priority

    override val taskName: String
        get() = "LuckySummaryDialogTask"

    override fun showDialog(
        dialogData: BaseDialogData.LuckySummaryDialogData,
        fragmentActivity: FragmentActivity
    ): Int? {
        val dialog =
            Router.getRouteTarget("/lucky_summary_dialog") as BaseDialogFragment? ?: return null
        // The flag is set before the dialog is shown. Later tasks then fail in loadDialogData with
        // "already shown".
        DialogLocalService.hasShownLuckySummaryDialog = true
        val bundle = Bundle().apply {
            putParcelable(
                "extra_dialog_data",
                dialogData
            )
        }
        dialog.arguments = bundle
        dialog.show(fragmentActivity.supportFragmentManager)
        return dialog.hashCode()
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.LuckySummaryDialogData> {
        val userInfo = ProfileModule.instance.getCurrentUserInfo()
        // A missing user is rejected in the same way as a female user.
        if (userInfo == null || userInfo.isFemale()) {
            return Result2.Failure(BaseError("女性不显示"))
        }
        // This check runs before the network call, so no request is sent once the dialog has been
        // shown.
        if (DialogLocalService.hasShownLuckySummaryDialog) {
            return Result2.Failure(BaseError("already shown"))
        }
        // The timestamp is the moment tryEnqueue created this task, not the moment of the query.
        val response = httpService.querySessionSummary(gameId, timestamp)
        when (response) {
            is Result2.Failure -> {
                return Result2.Failure(response.error)
            }

            is Result2.Success -> {

                val data = response.data.data
                if (data == null || !data.showSummaryPopup) {
                    return Result2.Failure(BaseError("no popup to show"))
                }

                if (!data.isNewUser) {
                    return Result2.Failure(BaseError("no popup to show"))
                }

                // The raw int is converted to the enum. NONE means there is no recharge guide to
                // show, so the dialog is skipped.
                val guideType = RechargeGuideType.fromValue(data.rechargeGuideType)
                if (guideType == RechargeGuideType.NONE) {
                    return Result2.Failure(BaseError("no popup to show"))
                }

                // The enum value is stored, not the raw int from the response.
                return Result2.Success(
                    BaseDialogData.LuckySummaryDialogData(
                        isNewUser = data.isNewUser,
                        betCount = data.betCount,
                        winCount = data.winCount,
                        winAmount = data.winAmount,
                        rechargeGuideType = guideType,
                        skuId = data.skuId,
                        originalCoinAmount = data.originalCoinAmount,
                        giftCoinAmount = data.giftCoinAmount,
                        rewardItems = data.rewardItems
                    )
                )
            }

        }
    }

}

/*
 * Decides whether to offer the daily sign-in dialog and shows it. loadDialogData fails while the
 * home tab has been visited at most once; otherwise it wraps the rewards response given at
 * construction. showDialog delegates to showSignInDialog, which stores the next sign-in time in
 * DialogLocalService, picks the VIP or regular route from the response, and shows the routed
 * fragment.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.Result2.Failure
import com.lanlatix.frame.base.Result2.Success
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes
import com.lanlatix.weparty.module.task.DialogLocalService
import com.lanlatix.weparty.ui.home.util.HomeLocalService

class DailySignInTask(private val signInListRes: DailySignInRewardsRes) : DialogTask<BaseDialogData.SignInDialogData>() {

    /**
     * Returns the fragment's hashCode, or 0 when the route resolves to null.
     */
    private fun showSignInDialog(dialogData: BaseDialogData.SignInDialogData, fragmentActivity: FragmentActivity): Int {
        // This runs before the fragment is resolved, so the time is stored even when no dialog is
        // shown.
        DialogLocalService.nextSignInTime = dialogData.dialogData.nextSignInTime
        val route = if (dialogData.dialogData.isVipSign()) "/operation/vip_sign_in_reward_dialog" else "/operation/sign_in_reward_dialog"
        val fragment = (Router.getRouteTarget(route) as BaseDialogFragment?)?.apply {
            val bundle = Bundle()
            // The whole SignInDialogData is passed as the Parcelable, not just the response inside
            // it.
            bundle.putParcelable("extra_dialog_data", dialogData)
            arguments = bundle
        }
        fragment?.show(fragmentActivity.supportFragmentManager)
        return fragment?.hashCode() ?: 0
    }

    override val priority: Int get() = Priority.NORMAL.priority

    override val taskName: String get() {
        return "DailySignInTask"
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.SignInDialogData> {
        // 产品要求，第一次打开app，不主动弹窗
        val count = HomeLocalService.homeTabVisitCount
        // A count of 0 or 1 returns Failure; from 2 visits on, the task returns Success.
        if (count <= 1) {
            return Failure(BaseError("产品要求，第一次打开app，不主动弹窗"))
        }
        return Success(BaseDialogData.SignInDialogData(signInListRes))
    }

    override fun showDialog(data: BaseDialogData.SignInDialogData, activity: FragmentActivity): Int {
        return showSignInDialog(data, activity)
    }
}

/*
 * Shows a new-user reward dialog built from a purchase notification, then fetches reward info in
 * the background. loadDialogData always succeeds, wrapping the notification as dialog data.
 * showDialog puts that data into the routed fragment as a parcelable argument and shows it. It
 * then launches a coroutine on the UI dispatcher that calls getPVReward on a lazily created
 * TaskApi service and logs the outcome. The fragment's hash code is returned as the dialog's
 * identifier.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.im.log.Logger
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.isFailure
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.operation.newuser.BuyNewUserRewardNotify
import com.lanlatix.weparty.module.task.TaskApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NewUserRewardDialogTask(private val notify: BuyNewUserRewardNotify) : DialogTask<BaseDialogData.NewUserRewardDialogData>() {
    /**
     * Built from the app's network service on first access, which is the first showDialog call on
     * this task.
     */
    private val taskHttpService: TaskApi by lazy {
        App.instance.networkService.createService(TaskApi::class.java)
    }

    override val taskName: String
        get() = "NewUserRewardDialogTask"

    override val priority: Int
        get() = Priority.NEW_USER_REWRARD.priority

    /**
     * A one-element list naming the activity class registered for the /main route; orEmpty keeps
     * the element non-null when that route has no class.
     */
    override val allowedActivities: List<String>
        get() = listOf((Router.getRouteClass("/main")?.name).orEmpty())

    override fun showDialog(dialogData: BaseDialogData.NewUserRewardDialogData, fragmentActivity: FragmentActivity): Int? {
        val fragment = (Router.getRouteTarget("/new_user_reward_dialog") as BaseDialogFragment?)?.apply {
            val bundle = Bundle()
            bundle.putParcelable("extra_dialog_data", dialogData)
            arguments = bundle
        }

        fragment?.show(fragmentActivity.supportFragmentManager)

        // Request the reward info once the dialog has been shown
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            // The scope is created here and is not tied to the fragment or the activity, so the
            // request runs to completion after the dialog is dismissed. The result is only logged.
            val apiRlt = taskHttpService.getPVReward()
            if (apiRlt.isSuccess()) {
                val data = apiRlt.data
                Logger.info("NewUserRewardDialogTask", "showNewUserRewardDialog")
            }
            if (apiRlt.isFailure()) {
                Logger.error("NewUserRewardDialogTask", "getPVReward failed:${(apiRlt as Result2.Failure).error}")
            }
        }

        // If no fragment was routed, nothing is shown, but the request still launches and hashCode
        // on null returns 0.
        return fragment.hashCode()
    }

    companion object {}

    override suspend fun loadDialogData(): Result2<BaseDialogData.NewUserRewardDialogData> {
        return Result2.Success(BaseDialogData.NewUserRewardDialogData(notify))
    }
}

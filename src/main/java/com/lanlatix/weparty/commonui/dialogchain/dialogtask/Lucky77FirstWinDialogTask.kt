/*
 * Shows a dialog for a first Lucky77 win, driven by the win notification passed in. loadDialogData
 * checks the shared DialogLocalService flag and the notified win amount, then wraps the amount as
 * dialog data. showDialog resolves the routed fragment, sets that flag, passes the data as a
 * parcelable argument and shows it. While the flag stays true, later loadDialogData calls fail
 * with "already shown".
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.game.data.Lucky77FirstWinNotify
import com.lanlatix.weparty.module.task.DialogLocalService

class Lucky77FirstWinDialogTask(
    private val notify: Lucky77FirstWinNotify
) : DialogTask<BaseDialogData.Lucky77FirstWinDialogData>() {

    override val taskName: String
        get() = "Lucky77FirstWinDialogTask"

    override val priority: Int
        get() = Priority.LUCKY77_FIRST_WIN.priority

    override fun showDialog(
        dialogData: BaseDialogData.Lucky77FirstWinDialogData,
        fragmentActivity: FragmentActivity
    ): Int? {
        // When the route yields no fragment this returns null before the shown flag is set, so the
        // dialog can still be offered later.
        val fragment = Router.getRouteTarget("/lucky77_first_win_dialog") as BaseDialogFragment? ?: return null
        DialogLocalService.hasShownLucky77FirstWinDialog = true
        fragment.arguments = Bundle().apply {
            putParcelable("extra_dialog_data", dialogData)
        }
        fragment.show(fragmentActivity.supportFragmentManager)
        // The fragment's hash code serves as the identifier returned for the shown dialog.
        return fragment.hashCode()
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.Lucky77FirstWinDialogData> {
        if (DialogLocalService.hasShownLucky77FirstWinDialog) {
            return Result2.Failure(BaseError("already shown"))
        }
        // A zero or negative amount is rejected even when the flag is false; for example, a
        // winAmount of 0 fails here.
        if (notify.winAmount <= 0) {
            return Result2.Failure(BaseError("invalid winAmount"))
        }
        return Result2.Success(BaseDialogData.Lucky77FirstWinDialogData(notify.winAmount))
    }
}

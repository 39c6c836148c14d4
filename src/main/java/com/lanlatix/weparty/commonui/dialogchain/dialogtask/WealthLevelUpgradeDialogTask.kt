/*
 * Turns a wealth level upgrade notification, given at construction, into a dialog-chain task.
 * loadDialogData always succeeds by wrapping it in WealthLevelUpgradeDialogData. showDialog passes
 * that data to showWealthLevelUpgradeDialog, which puts the notification as a Parcelable argument
 * on the fragment routed at "/levelUpgradeDialog" and shows it.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.Result2.Success
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify

class WealthLevelUpgradeDialogTask(private val notify: LevelUpgradeNotify) : DialogTask<BaseDialogData.WealthLevelUpgradeDialogData>() {

    private fun showWealthLevelUpgradeDialog(
        dialogData: BaseDialogData.WealthLevelUpgradeDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        val fragment = (Router.getRouteTarget("/levelUpgradeDialog") as BaseDialogFragment?)?.apply {
            val bundle = Bundle()
            bundle.putParcelable("upgrade_notify", dialogData.notify)
            arguments = bundle
        }
        // When the route gives null, show is skipped and the method returns 0. A target of another
        // type throws at the cast instead.
        fragment?.show(fragmentActivity.supportFragmentManager)
        return fragment?.hashCode() ?: 0
    }

    override val priority: Int get() = Priority.NORMAL.priority

    override val isClearScreenAllowed: Boolean get() {
        return true
    }

    override val taskName: String get() {
        return "WealthLevelUpgradeDialogTask"
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.WealthLevelUpgradeDialogData> {
        return Success(BaseDialogData.WealthLevelUpgradeDialogData(notify))
    }

    override fun showDialog(data: BaseDialogData.WealthLevelUpgradeDialogData, activity: FragmentActivity): Int {
        return showWealthLevelUpgradeDialog(data, activity)
    }
}

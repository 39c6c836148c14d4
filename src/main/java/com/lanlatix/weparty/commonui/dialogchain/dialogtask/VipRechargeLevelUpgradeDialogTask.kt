/*
 * Shows a VIP recharge level-upgrade dialog for a level-change notification given at construction.
 * loadDialogData always succeeds by wrapping that notification. showDialog resolves the dialog
 * fragment by route, passes the notification as a Parcelable argument and shows it. Among these
 * tasks it is the only one that reports isClearScreenAllowed as true.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify

class VipRechargeLevelUpgradeDialogTask(val notify: CommonLevelChangeNotify): DialogTask<BaseDialogData>() {

    override val priority: Int
        get() = Priority.NORMAL.priority

    override suspend fun loadDialogData(): Result2<BaseDialogData> {
        return Result2.Success(BaseDialogData.VipRechargeLevelUpgradeDialogData(notify))
    }

    override fun showDialog(data: BaseDialogData, activity: FragmentActivity): Int {
        return showDialog((data as BaseDialogData.VipRechargeLevelUpgradeDialogData), activity)
    }

    fun showDialog(dialogData: BaseDialogData.VipRechargeLevelUpgradeDialogData,fragmentActivity: FragmentActivity): Int{
        var dialogFragment: BaseDialogFragment? = null
        // A null route target skips the show, and the nullable hashCode then returns 0.
        val fragment = Router.getRouteTarget("/level/vip_upgrade_dialog") as BaseDialogFragment?
        dialogFragment = fragment?.also {
            val args = Bundle().apply {
                putParcelable("extra_upgrade_data",dialogData.notify)
            }
            it.arguments = args
        }
        dialogFragment?.show(fragmentActivity.supportFragmentManager)
        return dialogFragment.hashCode()
    }

    /**
     * Fixed at true for every instance, whatever the notification holds.
     */
    override val isClearScreenAllowed: Boolean get() {
        return true
    }

    /**
     * The name drops the Task suffix that the class name has, so matching code must use this exact
     * string.
     */
    override val taskName: String
        get() = "VipRechargeLevelUpgradeDialog"
}

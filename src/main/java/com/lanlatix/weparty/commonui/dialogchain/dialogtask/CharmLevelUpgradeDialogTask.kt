/*
 * Turns a charm level change notification, given at construction, into a dialog-chain task.
 * loadDialogData always succeeds by packing that notification into CharmLevelUpgradeDialogData.
 * showDialog then hands the data to showCharmLevelUpgradeDialog, which resolves the routed
 * fragment, passes it the notification as a Parcelable argument and shows it.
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
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify

class CharmLevelUpgradeDialogTask(private val notify: CommonLevelChangeNotify) : DialogTask<BaseDialogData.CharmLevelUpgradeDialogData>() {

    /**
     * Returns the shown fragment's hashCode, or 0 when the router yields null. A non-null target
     * that is not a BaseDialogFragment makes the cast throw instead of returning 0.
     */
    private fun showCharmLevelUpgradeDialog(dialogData: BaseDialogData.CharmLevelUpgradeDialogData, fragmentActivity: FragmentActivity): Int {
        return (Router.getRouteTarget("/level/charm_upgrade_dialog") as BaseDialogFragment?)?.let {
            val bundle = Bundle()
            // The notification is read back from dialogData, not from the task's field, so the
            // fragment gets whatever loadDialogData packed.
            bundle.putParcelable("extra_upgrade_data", dialogData.notify)
            it.arguments = bundle
            it.show(fragmentActivity.supportFragmentManager)
            it.hashCode()
        } ?: 0
    }

    override val priority: Int get() = Priority.NORMAL.priority

    override val isClearScreenAllowed: Boolean get() {
        return true
    }

    override val taskName: String get() {
        return "CharmLevelUpgradeDialogTask"
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.CharmLevelUpgradeDialogData> {
        return Success(BaseDialogData.CharmLevelUpgradeDialogData(notify))
    }

    override fun showDialog(data: BaseDialogData.CharmLevelUpgradeDialogData, activity: FragmentActivity): Int {
        return showCharmLevelUpgradeDialog(data, activity)
    }
}

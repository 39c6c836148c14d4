/*
 * Fills WelcomeRewardDialog.dialogData from the "extra_dialog_data" parcelable in the fragment
 * arguments; when there are no arguments, it keeps the existing value.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData

class WelcomeRewardDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val dialog = target as WelcomeRewardDialog
        // With arguments present but no matching entry, dialogData becomes null even if it was set
        // earlier.
        dialog.dialogData = if (dialog.arguments == null) {
            dialog.dialogData
        } else {
            dialog.arguments?.getParcelable<BaseDialogData.WelcomeRewardDialogData>("extra_dialog_data")
                ?.let { data -> if (data is BaseDialogData.WelcomeRewardDialogData) data else null }
        }
    }
}

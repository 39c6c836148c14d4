/*
 * Sets LuckySummaryDialog.dialogData from its arguments under "extra_dialog_data", keeping the
 * current value when there are no arguments.
 */
package com.lanlatix.weparty.module.game.dialog

import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData

class LuckySummaryDialog_IBinder : RouteBinder {

    override fun bind(target: Any) {
        val activity = target as LuckySummaryDialog
        activity.dialogData = if (activity.arguments == null) activity.dialogData
        else activity.arguments?.getParcelable<BaseDialogData.LuckySummaryDialogData>("extra_dialog_data") as? BaseDialogData.LuckySummaryDialogData
    }
}

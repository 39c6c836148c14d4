/*
 * Sets a CommonTaskRewardDialog's notifyData from its arguments under "extra_notify_data", or
 * keeps the assigned value when there are no arguments; a missing key gives null.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.frame.router.RouteBinder

class CommonTaskRewardDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val dialog = target as CommonTaskRewardDialog
        val notifyData = if (dialog.arguments == null) {
            dialog.notifyData
        } else {
            dialog.arguments?.getParcelable<CommonTaskCompleteRewardNotify>("extra_notify_data") as? CommonTaskCompleteRewardNotify
        }
        dialog.notifyData = notifyData
    }
}

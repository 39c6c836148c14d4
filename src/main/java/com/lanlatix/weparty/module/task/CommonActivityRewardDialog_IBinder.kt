/*
 * Sets a CommonActivityRewardDialog's rewardMessage from its arguments under "extra_dialog_data"
 * when arguments exist; otherwise the value already assigned to the field is kept.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.weparty.module.anchor.data.CommonActivityRewardMessage

class CommonActivityRewardDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val dialog = target as CommonActivityRewardDialog
        // If the arguments exist but lack that key, rewardMessage ends up null.
        val rewardMessage = if (dialog.arguments == null) {
            dialog.rewardMessage
        } else {
            dialog.arguments?.getParcelable<CommonActivityRewardMessage>("extra_dialog_data") as? CommonActivityRewardMessage
        }
        dialog.rewardMessage = rewardMessage
    }
}

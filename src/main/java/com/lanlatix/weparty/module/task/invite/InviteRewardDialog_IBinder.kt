/*
 * Fills an InviteRewardDialog's notifyData from the Parcelable under "extra_dialog_data". A
 * missing or other-typed value gives null, and without arguments notifyData stays unchanged.
 */
package com.lanlatix.weparty.module.task.invite

import android.os.Parcelable
import com.lanlatix.frame.router.RouteBinder

class InviteRewardDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val binder = target as InviteRewardDialog
        if (binder.arguments == null) {
            binder.notifyData = binder.notifyData
        } else {
            binder.notifyData = binder.arguments?.getParcelable<Parcelable>("extra_dialog_data") as? InviteNewRewardNotify
        }
    }
}

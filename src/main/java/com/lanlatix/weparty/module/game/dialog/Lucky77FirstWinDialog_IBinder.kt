/*
 * Fills the dialog's dialogData from the parcelable stored under "extra_dialog_data" in its
 * arguments. With null arguments, the existing value is kept. A parcel of another type leaves it
 * null.
 */
package com.lanlatix.weparty.module.game.dialog

import android.os.Parcelable
import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData

/**
 * 幸运77首次中奖弹框路由绑定器
 */
class Lucky77FirstWinDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        (target as Lucky77FirstWinDialog).let {
            it.dialogData = if (it.arguments == null) {
                it.dialogData
            } else {
                it.arguments?.getParcelable<Parcelable>("extra_dialog_data") as? BaseDialogData.Lucky77FirstWinDialogData
            }
        }
    }
}

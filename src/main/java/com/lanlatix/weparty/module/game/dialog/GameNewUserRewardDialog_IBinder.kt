/*
 * Sets dialogData on the target dialog. Without arguments it keeps the current value; with
 * arguments it takes the "extra_dialog_data" parcelable, or null if that is absent or of another
 * type.
 */
package com.lanlatix.weparty.module.game.dialog

import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData

/**
 * 路由参数绑定
 */
class GameNewUserRewardDialog_IBinder : RouteBinder {

  override fun bind(target: Any) {
    val activity = target as GameNewUserRewardDialog
    val dialogData = if (activity.arguments == null) {
      activity.dialogData
    } else {
      activity.arguments?.getParcelable("extra_dialog_data") as? BaseDialogData.GameNewUserRewardDialogData
    }

    activity.dialogData = dialogData
  }
}

/*
 * Copies the user list stored under "extra_user_infos" in a TodayFateDialog's arguments into its
 * userInfos, leaving null when arguments are absent.
 */
package com.lanlatix.weparty.module.message.todayfate

import com.lanlatix.frame.router.RouteBinder

class TodayFateDialog_IBinder: RouteBinder {
    override fun bind(target: Any) {
        val dialog = target as TodayFateDialog
        val arguments = dialog.arguments
        dialog.userInfos =
        arguments?.getParcelableArrayList("extra_user_infos")
    }
}

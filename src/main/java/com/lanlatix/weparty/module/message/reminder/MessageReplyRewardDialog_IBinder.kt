/*
 * Copies extra_title and extra_content from a dialog's arguments into its fields. When arguments
 * or an extra are missing, the existing values stay.
 */
package com.lanlatix.weparty.module.message.reminder

import com.lanlatix.frame.router.RouteBinder

class MessageReplyRewardDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        // Any target that is not a MessageReplyRewardDialog makes this cast throw.
        with(target as MessageReplyRewardDialog) {
            title = arguments?.getString("extra_title") ?: title
            content = arguments?.getString("extra_content") ?: content
        }
    }
}

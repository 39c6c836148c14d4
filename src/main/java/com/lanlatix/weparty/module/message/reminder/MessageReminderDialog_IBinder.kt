/*
 * Fills MessageReminderDialog.message from the fragment arguments under "extra_message", the key
 * getFragment writes. When there are no arguments, the field keeps its current value.
 */
package com.lanlatix.weparty.module.message.reminder

import com.lanlatix.frame.router.RouteBinder
import io.rong.imlib.model.Message

class MessageReminderDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val fragment = target as MessageReminderDialog
        if (fragment.arguments == null) {
            fragment.message = fragment.message
        } else {
            fragment.message = fragment.arguments?.getParcelable<Message>("extra_message") as? Message
        }
    }
}

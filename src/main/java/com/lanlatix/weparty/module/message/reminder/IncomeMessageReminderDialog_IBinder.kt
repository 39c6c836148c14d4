/*
 * Fills an IncomeMessageReminderDialog's content and sender from its fragment arguments, keeping
 * the current field values when no arguments exist.
 */
package com.lanlatix.weparty.module.message.reminder

import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.weparty.module.profile.data.UserInfo

class IncomeMessageReminderDialog_IBinder : RouteBinder {
    companion object {
        private const val EXTRA_CONTENT = "extra_content"
        private const val EXTRA_SENDER = "extra_sender"
    }

    override fun bind(target: Any) {
        val host = target as IncomeMessageReminderDialog

        host.messageContent = host.arguments?.getString(EXTRA_CONTENT) ?: host.messageContent
        // When arguments are present but hold no sender entry, getParcelable yields null and
        // overwrites any sender already set.
        host.messageSender = if (host.arguments == null) {
            host.messageSender
        } else {
            host.arguments?.getParcelable<UserInfo>(EXTRA_SENDER)
        }
    }
}

/*
 * Copies the reward argument from a reminder dialog's arguments into its rewardDiamond field.
 */
package com.lanlatix.weparty.module.message.dialog

import com.lanlatix.frame.router.RouteBinder
import kotlin.text.toLongOrNull

class ConversationWelcomeRewardReminderDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val dialog = target as ConversationWelcomeRewardReminderDialog
        val arguments = dialog.arguments
        var param: String? = null
        if (arguments != null) {
            param = arguments.getString("extra_reward_diamond")
        }
        // A numeric string argument serves as the fallback for the long lookup
        val value = param?.toLongOrNull() ?: dialog.rewardDiamond
        // With no arguments the field keeps its value. With putLong("extra_reward_diamond", 50),
        // getString returns null, and getLong returns 50.
        dialog.rewardDiamond = if (arguments != null) arguments.getLong("extra_reward_diamond", value) else dialog.rewardDiamond
    }
}

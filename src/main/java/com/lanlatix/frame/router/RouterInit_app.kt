package com.lanlatix.frame.router

import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.commonui.toast.util.ToastUriHandler
import com.lanlatix.weparty.debug.DebugActivity
import com.lanlatix.weparty.module.family.dialog.FamilyOperateConfirmDialogFragment
import com.lanlatix.weparty.module.game.dialog.GameNewUserRewardDialog
import com.lanlatix.weparty.module.game.dialog.GameTaskDialogUriHandler
import com.lanlatix.weparty.module.game.dialog.Lucky77FirstWinDialog
import com.lanlatix.weparty.module.game.dialog.LuckySummaryDialog
import com.lanlatix.weparty.module.message.dialog.ConversationWelcomeRewardReminderDialog
import com.lanlatix.weparty.module.message.dialog.RechargePromptDialogFragment
import com.lanlatix.weparty.module.message.reminder.IncomeMessageReminderDialog
import com.lanlatix.weparty.module.message.reminder.MessageReminderDialog
import com.lanlatix.weparty.module.message.reminder.MessageReplyRewardDialog
import com.lanlatix.weparty.module.message.todayfate.TodayFateDialog
import com.lanlatix.weparty.module.task.CommonActivityRewardDialog
import com.lanlatix.weparty.module.task.CommonTaskRewardDialog
import com.lanlatix.weparty.module.task.WelcomeRewardDialog
import com.lanlatix.weparty.module.task.invite.InviteRewardDialog
import com.lanlatix.weparty.module.userlist.HomeUserListFragment

class RouterInit_app : IRouterInit {
    override val routes: Map<String, Class<*>> = hashMapOf(
        "/debug" to DebugActivity::class.java,
        "/main" to MainActivity::class.java,
        "/game_new_user_reward_dialog" to GameNewUserRewardDialog::class.java,
        "/lucky_summary_dialog" to LuckySummaryDialog::class.java,
        "/common_activity_reward_dialog" to CommonActivityRewardDialog::class.java,
        "/lucky77_first_win_dialog" to Lucky77FirstWinDialog::class.java,
        "/game/game_task_dialog" to GameTaskDialogUriHandler::class.java,
        "/family/operate_confirm" to FamilyOperateConfirmDialogFragment::class.java,
        "/showToast" to ToastUriHandler::class.java,
        "/income_message_reminder" to IncomeMessageReminderDialog::class.java,
        "/recharge_prompt_dialog" to RechargePromptDialogFragment::class.java,
        "/welcome_reward_dialog" to WelcomeRewardDialog::class.java,
        "/message_reply_reward" to MessageReplyRewardDialog::class.java,
        "/invite_new_reward_dialog" to InviteRewardDialog::class.java,
        "/task_reward_dialog" to CommonTaskRewardDialog::class.java,
        "/welcome_reward_reminder" to ConversationWelcomeRewardReminderDialog::class.java,
        "/message_reminder" to MessageReminderDialog::class.java,
        "/today_fate" to TodayFateDialog::class.java,
        "/userList/home" to HomeUserListFragment::class.java,
    )
}

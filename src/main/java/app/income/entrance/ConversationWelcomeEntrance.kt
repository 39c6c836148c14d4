/*
 * Conversation-welcome income item; the adapter passes it whole to bindProgress.
 */
package app.income.entrance

import com.lanlatix.weparty.module.task.income.HomeIncomeType

class ConversationWelcomeEntrance(var rewardCount: Int, var rewardAmount: Int) : IncomeEntrance(HomeIncomeType.CONVERSATION_WELCOME_INCOME)

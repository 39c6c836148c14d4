package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType

/**
 * 每日充值入口
 */
class DailyRechargeEntrance: GameEntrance("", "", GameEntranceType.DAILY_RECHARGE)

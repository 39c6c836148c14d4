package app.income.entrance

import com.lanlatix.weparty.module.task.income.HomeIncomeType

/**
 * Total-diamond item; the adapter hands it whole to bindCount for display.
 */
class TodayTotalDiamondEntrance(var diamondCount: Long) : IncomeEntrance(HomeIncomeType.TODAY_TOTAL_DIAMOND)

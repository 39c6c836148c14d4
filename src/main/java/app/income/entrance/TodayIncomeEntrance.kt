package app.income.entrance

import com.lanlatix.weparty.module.task.income.HomeIncomeType

/**
 * Today-income item; the adapter shows incomeAmount through setDiamondCount.
 */
class TodayIncomeEntrance(var incomeAmount: Long) : IncomeEntrance(HomeIncomeType.TODAY_INCOME)

/*
 * Sealed base for income items, letting the adapter's when list subclasses without else.
 */
package app.income.entrance

import com.lanlatix.weparty.module.task.income.HomeIncomeType

sealed class IncomeEntrance(val type: HomeIncomeType)

/*
 * Turns a stored integer into the report switch state, falling back to DISABLE for unknown values.
 */
package com.lanlatix.weparty.report.data

enum class DailyFemaleReportStatus(val value:Int) {
    ENABLE(1),
    DISABLE(0);

    companion object {
        fun fromValue(value: Int): DailyFemaleReportStatus {
            return entries.find { it.value == value } ?: DISABLE
        }
    }
}

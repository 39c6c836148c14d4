/*
 * Contract where init sets up the switch and checkAndReport may send a report.
 */
package com.lanlatix.weparty.report.manager

interface DailyReportController {
    fun init()

    fun checkAndReport()
}

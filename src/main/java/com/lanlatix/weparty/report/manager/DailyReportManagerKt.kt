/*
 * One lazily created DailyReportManager, exposed only through the DailyReportController interface.
 */
package com.lanlatix.weparty.report.manager

val dailyReportManager: DailyReportController by lazy { DailyReportManager() }

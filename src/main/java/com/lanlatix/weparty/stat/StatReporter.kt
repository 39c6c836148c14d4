/*
 * Collects the app-level statistics reports, each of which builds an event or calls
 * StatReportDispatcher, and skips the startup reports in debug builds. The first-open and next-day
 * reports each need a non-empty channel, and each fires only while its AppPref flag is unset.
 * reportFirstOpen stores firstOpenTime, which reportDailyActive later reads.
 */
package com.lanlatix.weparty.stat

import app.channel.ChannelUtils
import com.lanlatix.weparty.stat.constant.Page
import com.lanlatix.weparty.stat.standard.StatReportDispatcher
import com.lanlatix.weparty.storage.AppPref
import java.util.Calendar
import java.util.Date

object StatReporter {

    /**
     * Order matters: reportFirstOpen must record firstOpenTime before reportDailyActive compares
     * the current time against it.
     */
    fun reportAllEvents(isDebug: Boolean) {
        reportLaunch(isDebug)
        reportFirstOpen(isDebug)
        reportDailyActive(isDebug)
    }

    /**
     * 上报事件类型
     * */
    fun reportEventType(type: String) {
        // Registration is sent twice, once as a RegisterCompleteReport event and once through the
        // dispatcher with its type.
        RegisterCompleteReport().report()

        StatReportDispatcher.reportRegistration(type)
    }

    fun reportStartup() {
        EnterHomeStatEvent().report()
    }

    /**
     * 启动上报
     * */
    fun reportLaunch(isDebug: Boolean) {
        if (isDebug) return

        EnterAppStatEvent().report()
    }

    /**
     * 首次启动上报
     * */
    fun reportFirstOpen(isDebug: Boolean) {
        if (isDebug) return

        val appChannel = ChannelUtils.getChannel()
        if (appChannel.isEmpty()) {
            return
        }

        val appPref = AppPref
        if (appPref.firstOpenReported) {
            return
        }
        // The flag and time are saved before the event is sent, and firstOpenTime becomes the base
        // for the next-day check.
        appPref.firstOpenReported = true
        appPref.firstOpenTime = System.currentTimeMillis()
        FirstOpenAppStatEvent().report()
    }

    /**
     * 启动2天内的次日活跃上报
     * */
    fun reportDailyActive(isDebug: Boolean) {
        if (isDebug) return

        val appChannel = ChannelUtils.getChannel()
        if (appChannel.isEmpty()) {
            return
        }

        val appPref = AppPref
        if (appPref.secondOpenReported) {
            return
        }
        val firstOpenTime = appPref.firstOpenTime
        val firstOpenDate = Date(firstOpenTime)
        val firstCal = Calendar.getInstance().apply {
            time = firstOpenDate
        }
        val secondCal = Calendar.getInstance().apply {
            time = Date()
        }
        val firstOpenDateOfYear = firstCal.get(Calendar.DAY_OF_YEAR)
        val secondOpenDateOfYear = secondCal.get(Calendar.DAY_OF_YEAR)
        // Reports only when under 48 hours have passed and the day of year is exactly one more.
        // For example, a first open on day 100 at 23:00 and a call on day 101 at 08:00 are 9 hours
        // apart, so it reports. Any call on the same day gives 0 and does not report.
        if (System.currentTimeMillis() - firstOpenTime < 48 * 60 * 60 * 1000 && secondOpenDateOfYear - firstOpenDateOfYear == 1) {
            appPref.secondOpenReported = true
            OpenAppSecondDayStatEvent().report()

            // 上报留存
            StatReportDispatcher.reportRetention()
        }
    }

    fun reportPageEnter(pageEnum: Page) {
        val event = EnterPageReport()
        // The enum's value string is what gets sent as the page parameter.
        event.pageValue.withValue(pageEnum.value)
        event.report()
    }
}

/*
 * Sends events to the Facebook app events logger, built lazily from the app context, and only in
 * release builds; report turns the map into a Bundle, while logEvent takes a ready Bundle.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.statistics.report.StatParamSanitizer
import com.lanlatix.frame.util.AppUtil
import com.facebook.appevents.AppEventsLogger

object FacebookReporter : EventReporter {

    private val facebookLogger by lazy {
        AppEventsLogger.newLogger(AppUtil.getAppContext())
    }

    fun logEvent(eventId: String, event: Bundle) {
        if (!AppBase.instance.isRelease()) {
            return
        }
        facebookLogger.logEvent(eventId, event)
    }

    override fun report(eventId: String, events: Map<String, Any>, flag: Boolean) {
        // Checked before the logger is touched, so non-release builds never create it.
        if (!AppBase.instance.isRelease()) {
            return
        }
        val bundle = Bundle()
        // An empty map still logs the event with an empty Bundle.
        events.forEach { entry -> StatParamSanitizer.putSanitizedEntry(entry, bundle) }
        facebookLogger.logEvent(eventId, bundle)
    }
}

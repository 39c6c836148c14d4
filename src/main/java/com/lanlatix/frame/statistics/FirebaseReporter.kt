/*
 * Sends events to Firebase Analytics, fetched lazily from the app context on first use; logEvent
 * and report drop everything outside release builds, while setUserId is never gated.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.statistics.report.StatParamSanitizer
import com.lanlatix.frame.util.AppUtil
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseReporter : EventReporter {

    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(AppUtil.getAppContext())
    }

    fun setUserId(userId: Long) {
        // With no release check, this creates the instance even in debug builds; the id is sent as
        // its decimal string, so 42 becomes "42".
        firebaseAnalytics.setUserId(userId.toString())
    }

    fun logEvent(eventId: String, event: Bundle) {
        if (!AppBase.instance.isRelease()) {
            return
        }
        firebaseAnalytics.logEvent(eventId, event)
    }

    override fun report(eventId: String, events: Map<String, Any>, flag: Boolean) {
        if (!AppBase.instance.isRelease()) {
            return
        }
        val bundle = Bundle()
        // Each entry goes through StatParamSanitizer, and an empty map still logs the event with
        // an empty Bundle.
        events.forEach { entry -> StatParamSanitizer.putSanitizedEntry(entry, bundle) }
        firebaseAnalytics.logEvent(eventId, bundle)
    }
}

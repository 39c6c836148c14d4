/*
 * Sends statistics events to AppsFlyer under the event id with an "af_" prefix, and only in
 * release builds. The Bundle path keeps just string values, while the map path passes a copy of
 * the given map.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppUtil
import com.appsflyer.AppsFlyerLib

object AppsFlyerReporter : EventReporter {

    fun logBundleEvent(eventId: String, event: Bundle) {
        if (!AppBase.isRelease) {
            return
        }
        // Only entries for which Bundle.getString returns a String are kept, so a value stored in
        // the Bundle as a number or boolean is left out of the AppsFlyer event.
        val map = hashMapOf<String, Any>().also { map ->
            event.keySet().forEach { key ->
                event.getString(key)?.let {
                    map[key] = it
                }
            }
        }
        AppsFlyerLib.getInstance().logEvent(AppUtil.appContext, "af_$eventId", map)
    }

    override fun report(eventId: String, events: Map<String, Any>, immediate: Boolean) {
        if (!AppBase.isRelease) {
            return
        }
        AppsFlyerLib.getInstance().logEvent(AppUtil.appContext, "af_$eventId", events.toMap())
    }
}

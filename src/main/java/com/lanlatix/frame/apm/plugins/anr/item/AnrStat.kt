/*
 * Builds an ANR report event whose data lives in the caller's own mutable map. Construction adds
 * process, launch-state, API-level and boot-timing entries to that map, and toMap and toString
 * expose it.
 */
package com.lanlatix.frame.apm.plugins.anr.item

import android.os.Build
import api.marker.EmptyMarker
import com.lanlatix.frame.apm.core.base.MonitorEvent
import com.lanlatix.frame.apm.plugins.anr.AnrReportCollect
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ProcessNameUtil

class AnrStat(val params: MutableMap<String, String>) : MonitorEvent(), EmptyMarker {
    override fun getTitle(): String {
        return "AnrStat"
    }

    /**
     * Writes into the passed map itself, so the caller sees these keys and any same-named keys it
     * supplied are overwritten. A null process name becomes "" and is_bg holds
     * AppUtil.firstLaunch.
     */
    init {
        params.put("process_name", ProcessNameUtil.getProcessName().orEmpty())
        params.put("is_bg", AppUtil.firstLaunch.toString())
        params.put("api_level", Build.VERSION.SDK_INT.toString())
        params.put("boot_spend_time", AnrReportCollect.getBootSpendTime().toString())
        params.put("boot_attach_time", AnrReportCollect.bootAttachTime.toString())
    }

    fun toMap(): Map<String, String> {
        return params
    }

    override fun toString(): String {
        return params.toString()
    }
}

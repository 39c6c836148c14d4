package com.lanlatix.weparty.network.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * Counts the socket keep-alive pings NetworkManager sends, under the event id "ping".
 */
class PingStatEvent(override val action: EventValue) : BaseReportEvent("ping") {
    enum class Action(override val value: String, val desc: String) : EventValue {
        PING("ping", "ping"),
    }
}

/*
 * Sink for named events; FacebookReporter and FirebaseReporter both ignore flag.
 */
package com.lanlatix.frame.statistics

interface EventReporter {

    fun report(eventId: String, events: Map<String, Any>, flag: Boolean = false)
}

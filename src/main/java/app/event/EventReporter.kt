/*
 * Contract for reporting a named event with its start and end times and its outcome.
 */
package app.event

import com.lanlatix.frame.base.Result2

interface EventReporter {

    fun report(eventName: String, startTime: Long, endTime: Long, result: Result2<Any?>)
}

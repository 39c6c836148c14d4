/*
 * Two logging calls, one tagged and one untagged, visible only in-module.
 */
package app.config6

internal interface LogSink {
    fun logTagged(tag: String, message: String)
    fun log(message: String)
}

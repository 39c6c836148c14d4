/*
 * Logging contract with debug, info and error levels, where errors may carry an exception.
 */
package app.im.log

interface LogSink {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun e(tag: String, msg: String, throwable: Exception? = null)
}

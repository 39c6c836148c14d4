package log

import app.im.log.Logger

fun logError(tag: String, msg: String, e: Throwable? = null) = Logger.e(tag, msg, e)

/** Logs under the receiver as tag. */
fun String.logError(msg: String) = Logger.e(this, msg)

fun wLogE(tag: String, msg: String) = Logger.e(tag, msg)

fun info(tag: String, msg: String) = Logger.i(tag, msg)

/** The third argument (a result or error) is appended to the message. */
fun errorX(tag: String, msg: String, data: Any?) = Logger.e(tag, "$msg, $data")

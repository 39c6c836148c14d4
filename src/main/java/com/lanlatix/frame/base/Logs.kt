package com.lanlatix.frame.base

/**
 * Home of the logger AppBase hands out; callers use both the short (d/e) and long (debug/error)
 * names.
 */
object Logs {
    interface Logger {
        fun d(tag: String, msg: String)

        fun i(tag: String, msg: String)

        fun error(tag: String, msg: String, e: java.lang.Exception? = null)

        fun e(tag: String, msg: String, e: Throwable? = null) =
            error(tag, msg, e as? java.lang.Exception ?: e?.let { java.lang.Exception(it) })

        fun debug(tag: String, msg: String) = d(tag, msg)

        fun info(tag: String, msg: String) = i(tag, msg)
    }
}

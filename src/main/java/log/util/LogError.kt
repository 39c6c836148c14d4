package log.util

import com.lanlatix.frame.base.AppEnvironment

/** Logs an error through the environment's logger. */
fun logError(env: AppEnvironment, tag: String, msg: String) = env.log.error(tag, msg)

package com.lanlatix.frame.netdiag

import app.im.log.Logger

/** Logs this line under netdiag's tag. */
internal fun String.netDiagLog() = Logger.i("tag_net_diag", this)

/** The exception's class and message, the form the diagnosis log prints for a failed step. */
internal fun Throwable.getCrashReason(): String = "${javaClass.name}: $message"

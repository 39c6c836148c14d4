/*
 * Handles caught exceptions: release builds log the throwable and pass it to crashReportor, while
 * other builds rethrow it.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.frame.base.AppBase
import app.im.log.Logger

internal var exceptionHandler: (Throwable) -> Unit = { ex ->
    if (AppBase.instance.isRelease()) {
        Logger.e("ExceptionHandlerEx", "catch exception", ex)
        crashReportor(ex)
    } else {
        throw ex
    }
}

/**
 * Does nothing until some code reassigns it.
 */
internal var crashReportor: (Throwable) -> Unit = {}

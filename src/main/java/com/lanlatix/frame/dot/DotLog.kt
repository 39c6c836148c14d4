package com.lanlatix.frame.dot

import app.im.log.Logger

/** Logs this line at info level under the red-dot tag. */
internal fun String.dotLogI() = Logger.i("Dot", this)

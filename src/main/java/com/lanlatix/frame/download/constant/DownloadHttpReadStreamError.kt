/*
 * Error for a failure while reading the response stream, holding the thrown cause.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadHttpReadStreamError(override val exception: Throwable?):BaseError("ReadStreamError")

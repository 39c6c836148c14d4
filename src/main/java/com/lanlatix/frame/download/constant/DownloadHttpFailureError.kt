/*
 * Error for a failed HTTP request, keeping the thrown cause as its exception.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadHttpFailureError(override val exception: Throwable?):BaseError("HttpFailureError")

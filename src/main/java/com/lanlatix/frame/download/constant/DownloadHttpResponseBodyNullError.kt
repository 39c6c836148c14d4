/*
 * Error for a response that has no body, recording the server status code.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadHttpResponseBodyNullError(override var serverCode: Int): BaseError("Download HttpResponse Body Null")

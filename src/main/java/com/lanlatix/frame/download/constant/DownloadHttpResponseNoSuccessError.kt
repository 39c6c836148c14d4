/*
 * Error for an HTTP response that did not succeed, recording the server status code.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadHttpResponseNoSuccessError(override var serverCode: Int): BaseError("Download HttpResponse No Success")

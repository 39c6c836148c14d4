/*
 * Generic download-failure error with a fixed message and no cause.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadFailError: BaseError("Download Task Fail")

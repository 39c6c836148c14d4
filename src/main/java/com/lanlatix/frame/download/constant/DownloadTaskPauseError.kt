/*
 * Error signalling that a download task was paused, with a fixed message.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadTaskPauseError: BaseError("Download Task Pause")

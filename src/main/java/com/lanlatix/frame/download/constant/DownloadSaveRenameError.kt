/*
 * Error for a failure while renaming the saved file, keeping the thrown cause.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.base.BaseError

class DownloadSaveRenameError(override val exception: Throwable?):BaseError("SaveRenameError")

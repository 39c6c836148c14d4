/*
 * Error whose message is read from a localized string resource each time an instance is
 * constructed.
 */
package com.lanlatix.frame.download.constant

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.download.R

class DownloadResOffError: BaseError(ResourceHelper.getString(R.string.download_off_error_tip))

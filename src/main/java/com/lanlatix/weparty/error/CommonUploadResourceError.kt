/*
 * Error whose message is the localized upload-failure string, read at construction.
 */
package com.lanlatix.weparty.error

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class CommonUploadResourceError : BaseError(errorMsg = ResourceHelper.getString(R.string.common_upload_resource_failed))

/*
 * An error type whose message is the localized string resource common_id_has_been_customize, read
 * when the error is constructed.
 */
package com.lanlatix.weparty.module.backpack.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class IdOccupyError : BaseError(ResourceHelper.getString(R.string.common_id_has_been_customize))

/*
 * BaseError whose message is a string resource, resolved when each exception is constructed.
 */
package com.lanlatix.weparty.module.eldevia.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class EldeViaGameException : BaseError(ResourceHelper.getString(R.string.mic_grab_game_exception))

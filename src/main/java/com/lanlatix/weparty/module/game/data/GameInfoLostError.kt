/*
 * Error whose message is the game_info_lost_error string resource, resolved at construction.
 */
package com.lanlatix.weparty.module.game.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class GameInfoLostError : BaseError(ResourceHelper.getString(R.string.game_info_lost_error))

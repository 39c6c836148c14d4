/*
 * Error whose message is the localized "no mic-on member selected" string.
 */
package com.lanlatix.weparty.module.room.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class RoomNoSelectMicOnMemberError : BaseError(ResourceHelper.getString(R.string.room_no_select_mic_on_member))

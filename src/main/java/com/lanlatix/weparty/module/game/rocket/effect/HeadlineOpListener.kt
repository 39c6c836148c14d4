/*
 * Callback for a headline button click; the notify type and Bundle default to null.
 */
package com.lanlatix.weparty.module.game.rocket.effect

import android.os.Bundle
import com.lanlatix.weparty.module.room.data.RoomNotifyType

interface HeadlineOpListener {
    fun onHeadlineBtnClick(type : RoomNotifyType? = null, param: Bundle? = null)
}

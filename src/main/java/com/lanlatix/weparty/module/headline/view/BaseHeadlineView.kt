/*
 * Abstract ConstraintLayout base for headline views, where each subclass shows a
 * GlobalRoomBroadcastNotify through bindData.
 */
package com.lanlatix.weparty.module.headline.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.broadcast.GlobalRoomBroadcastNotify
import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener

abstract class BaseHeadlineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Optional listener that starts null, so anything using it has to allow for it being unset.
     */
    var headlineOpListener: HeadlineOpListener? = null

    abstract fun bindData(data: GlobalRoomBroadcastNotify)

}

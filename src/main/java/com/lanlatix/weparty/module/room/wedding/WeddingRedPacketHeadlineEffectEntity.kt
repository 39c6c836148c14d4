/*
 * Describes a wedding red-packet headline effect for the BaseEffectView pipeline. It builds the
 * effect's view, hands it the headline listener, and reports the effect's id, timeout, name and
 * play callback straight from its constructor values.
 */
package com.lanlatix.weparty.module.room.wedding

import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener
import android.content.Context
import android.util.AttributeSet
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import app.redpacket.WeddingRedPacketUpgradeNotify

data class WeddingRedPacketHeadlineEffectEntity(
    val path: String,
    val levelUpgradeNotify: WeddingRedPacketUpgradeNotify,
    val priority: String,
    val timeoutMS: Long,
    val playListener: PlayCallback? = null,
    val headlineOpListener: HeadlineOpListener? = null
) : BaseEffectView<WeddingRedPacketHeadlineEffectView>() {
    /**
     * Each call makes a fresh view and sets the listener on it; a null listener is passed through
     * as null.
     */
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyle: Int): WeddingRedPacketHeadlineEffectView {
        val view = WeddingRedPacketHeadlineEffectView(ctx, attrs, defStyle)
        view.headlineOpListener = headlineOpListener

        return view
    }

    /**
     * The priority string serves as the unique id, so two entities with equal priority report the
     * same id.
     */
    override fun getUniqueId(): String {
        return priority
    }

    override fun getTimeoutMs(): Long {
        return timeoutMS
    }

    override fun getEffectName(): String {
        return path
    }

    override fun getConfig(): PlayCallback? {
        return playListener
    }
}

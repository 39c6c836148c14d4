/*
 * Describes one rocket headline effect for the effect queue: the path is its name, priority its
 * unique id, and the timeout defaults to the view's 110000 ms. The queue calls createEffectView to
 * build a RocketHeadlineEffectView, and the view's play later reads levelUpgradeNotify back from
 * this entity.
 */
package com.lanlatix.weparty.module.game.rocket.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback
import app.rocket.RocketUpgradeNotify

/**
 * 火箭头条特效
 */
data class RocketHeadlineEffectEntity(
    val path: String = "",
    val levelUpgradeNotify: RocketUpgradeNotify,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    val timeoutMS: Long = RocketHeadlineEffectView.EFFECT_VIEW_TIME_OUT,
    val playListener: PlayCallback? = null,
    var headlineOpListener: HeadlineOpListener? = null
) : BaseEffectView<RocketHeadlineEffectView>() {

    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): RocketHeadlineEffectView = RocketHeadlineEffectView(ctx, attrs, defStyleAttr).apply {
        // The listener is copied once when the view is created; reassigning the entity's
        // headlineOpListener afterwards does not reach a view that already exists.
        headlineOpListener = this@RocketHeadlineEffectEntity.headlineOpListener
    }

    override fun getEffectName(): String = path

    override fun getUniqueId(): String = priority

    override fun getTimeoutMs(): Long = timeoutMS

    override fun getConfig(): PlayCallback? = playListener
}

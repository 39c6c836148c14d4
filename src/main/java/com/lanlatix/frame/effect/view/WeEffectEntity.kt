/*
 * Describes one effect to play and adapts it to BaseEffectView, with each base override returning
 * one of its constructor properties, and builds the WeEffectView that shows it.
 */
package com.lanlatix.frame.effect.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback

data class WeEffectEntity(
    val path: String,
    val loop: Int = 0,
    val effectUrl:String? = null,
    val mute:Boolean = false,
    val width:Int? = null,
    val height:Int? = null,
    val scaleType : ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    val animDynamicProvider: DynamicAnimSource? = null,
    val weEffectCallback: EffectTag? = null,
    val priority:String = UniqueKeyFactory.nextMaxKey(),
    val playListener: PlayCallback? = null,
    val timeoutMS:Long = 15000,
    val playNow: Boolean = false,

    ) : BaseEffectView<WeEffectView>() {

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

    /**
     * The layer the base class reads is the loop value, so a loop of 0 gives layer 0.
     */
    override fun getLayer(): Int {
        return loop
    }

    /**
     * Attachment is reported from playNow, which is fixed at construction.
     */
    override fun isAttached(): Boolean {
        return playNow
    }

    override fun createEffectView(
        ctx: Context,
        set: AttributeSet?,
        i: Int
    ): WeEffectView {
        return WeEffectView(ctx, set, i)
    }
}

/*
 * Describes one ordinary gift animation, from a sender to one or more recipients, for the dynamic
 * effect framework. Instead of fixed positions, it holds lambdas that look up the sender's view,
 * the recipients' views and the window locations when they are called, plus a lifecycle owner.
 * createEffectView builds the CommonGiftEffectView that plays it.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.game.callback.PlayCallback
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory

data class CommonGiftEffectEntity(
    private val path: String,
    val giftImgSizePx: Int,
    val fromUid: Long,
    val toUidSet: Set<Long>,
    val startView: (Long) -> View,
    val endViews: (Set<Long>) -> Set<View>,
    val windowLocation: () -> IntArray,
    val windowCenterLocation: () -> IntArray,
    private val priority: String = UniqueKeyFactory.nextMaxKey(),
    private val playListener: PlayCallback? = null,
    private val timeoutMS: Long = 6000L,
    val lifecycleOwner: LifecycleOwner
) : BaseEffectView<CommonGiftEffectView>() {
    /**
     * Unless one is passed in, priority is a fresh nextMaxKey value for each instance and also
     * serves as the unique id.
     */
    override fun getUniqueId(): String = priority

    override fun getEffectName(): String = path

    override fun getTimeoutMs(): Long = timeoutMS

    override fun getConfig(): PlayCallback? = playListener

    override fun createEffectView(
        ctx: Context, attrs: AttributeSet?, defStyleAttr: Int
    ): CommonGiftEffectView = CommonGiftEffectView(ctx, attrs, defStyleAttr)
}

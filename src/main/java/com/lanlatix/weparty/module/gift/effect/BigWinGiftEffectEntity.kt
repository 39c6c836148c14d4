/*
 * Describes one big-win gift effect for the dynamic effect framework. It carries the sender, gift,
 * lottery ratio and coin data, and answers the base class's queries for id, effect path, timeout,
 * layer and callback. The framework can then call createEffectView to build the
 * BigWinGiftEffectView that shows it.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.game.callback.PlayCallback
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory

/**
 * Defaults are evaluated for each construction, so every instance built without an explicit
 * priority gets a fresh key from UniqueKeyFactory.nextMaxKey, and the timeout falls back to 15000
 * ms.
 */
data class BigWinGiftEffectEntity(
    private val path: String,
    val avatarUrl: String,
    val userName: String,
    val giftIconUrl: String,
    private val giftName: String,
    private val giftCount: Int,
    val lotteryRatio: Int,
    private val lotteryCoins: Long,
    private val roomName: String? = null,
    private val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    val mute: Boolean = false,
    private val loop: Int = 1,
    private val priority: String = UniqueKeyFactory.nextMaxKey(),
    private val playListener: PlayCallback? = null,
    private val timeoutMS: Long = 15000L
) : BaseEffectView<BigWinGiftEffectView>() {
    companion object {}

    override fun getUniqueId(): String = priority

    override fun getEffectName(): String = path

    override fun getTimeoutMs(): Long = timeoutMS

    override fun getLayer(): Int = loop

    override fun getConfig(): PlayCallback? = playListener

    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): BigWinGiftEffectView = BigWinGiftEffectView(ctx, attrs, defStyleAttr)
}

/*
 * Describes one global lucky-gift reward headline: the effect name, the lottery notify that
 * LuckyGiftGlobalRewardEffectView.play reads after casting this spec back, and an optional
 * PlayCallback. createEffectView builds that view from the given context and attributes.
 */
package com.lanlatix.weparty.module.gift.effect.luckygift

import android.content.Context
import android.util.AttributeSet
import app.game.callback.PlayCallback
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import app.effect.dynamic.BaseEffectView

class LuckyGiftGlobalRewardEffectSpec(
    val path: String,
    val rewardNotify: LuckyGiftLotteryNotify,
    val callback: PlayCallback? = null,
) : BaseEffectView<LuckyGiftGlobalRewardEffectView>() {
    override fun getEffectName(): String {
        return path
    }

    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): LuckyGiftGlobalRewardEffectView {
        return LuckyGiftGlobalRewardEffectView(ctx, attrs, defStyleAttr)
    }

    override fun getConfig(): PlayCallback? {
        return callback
    }
}

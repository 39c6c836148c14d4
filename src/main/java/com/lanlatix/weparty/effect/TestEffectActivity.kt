/*
 * Shows a screen with one effect view that plays the bundled rose.svga animation from assets each
 * time the view is tapped.
 */
package com.lanlatix.weparty.effect

import app.effect.svga.SvgaEffectEntity
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.weparty.commonui.BaseActivity
import app.ui.binding.EffectTestBinding

class TestEffectActivity : BaseActivity() {

    companion object {
    }

    /**
     * Inflated on first access with no locking, so only one thread should read it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        EffectTestBinding.inflate(
            layoutInflater
        )
    }

    override fun onPrepareViews() {
        super.onPrepareViews()
        setContentView(binding.root)
        binding.effectView.setOnClickListener {
            binding.effectView.play(SvgaEffectEntity("rose.svga", PathType.ASSERT))
        }
    }
}

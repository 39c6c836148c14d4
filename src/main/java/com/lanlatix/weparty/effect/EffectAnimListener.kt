/*
 * Gives every playback callback of the animation player an empty default body, so implementers
 * override only the events they need; config readiness defers to the inherited default.
 */
package com.lanlatix.weparty.effect

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

interface EffectAnimListener : IAnimListener {
    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        return super.onVideoConfigReady(config)
    }

    override fun onVideoStart() {}

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}

    override fun onVideoComplete() {}

    override fun onVideoDestroy() {}

    override fun onFailed(errorType: Int, errorMsg: String?) {}
}

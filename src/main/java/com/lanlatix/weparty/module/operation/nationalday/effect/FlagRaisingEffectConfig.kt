/*
 * Holds one flag-raising request: the media path, a mute flag and the notification with the user
 * list. FlagRaisingEffectView.play casts its effect to this type and reads all three.
 */
package com.lanlatix.weparty.module.operation.nationalday.effect

import android.content.Context
import android.util.AttributeSet
import app.broadcast.FlagRaisingNotify
import app.effect.dynamic.BaseEffectView

class FlagRaisingEffectConfig(private val path: String, val muted: Boolean, val notify: FlagRaisingNotify) : BaseEffectView<FlagRaisingEffectView>() {
    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): FlagRaisingEffectView {
        return FlagRaisingEffectView(ctx, attrs, defStyleAttr)
    }

    /**
     * The view treats this path as the media location and picks SVGA or MP4 playback by how it
     * ends.
     */
    override fun getEffectName(): String {
        return path
    }
}

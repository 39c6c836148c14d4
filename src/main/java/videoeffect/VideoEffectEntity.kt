package videoeffect

import android.content.Context
import android.util.AttributeSet
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.video.VideoEffectView
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.util.ScaleType
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory

/**
 * Describes one video effect. By default it plays with sound, uses center crop, gets a fresh
 * priority from UniqueKeyFactory.nextMaxKey(), and has timeoutMS of 30 * 500 = 15000.
 */
data class VideoEffectEntity(
    override val path: String,
    override val loop: Int = 0,
    val scaleType: ScaleType = ScaleType.CENTER_CROP,
    val mute: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    val fetchResource: IFetchResource? = null,
    override val priority: String = UniqueKeyFactory.nextMaxKey(),
    override val playListener: PlayCallback? = null,
    override val timeoutMS: Long = 30 * 500L,
    override val playNow: Boolean = false
) : BaseEffectView<VideoEffectView>() {

    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): VideoEffectView = VideoEffectView(ctx, attrs, defStyleAttr)
}

/*
 * Describes one video effect and maps its fields onto the BaseEffectView getters, so the effect
 * system can read them. createEffectView builds the VideoEffectView that plays it.
 */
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
 * When priority is omitted, a fresh key comes from UniqueKeyFactory.nextMaxKey() for each
 * instance. The default timeoutMS is 30 * 500 = 15000.
 */
data class VideoEffectEntity(
    val path: String,
    val loop: Int = 0,
    val scaleType: ScaleType = ScaleType.CENTER_CROP,
    val mute: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    val fetchResource: IFetchResource? = null,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    val playListener: PlayCallback? = null,
    val timeoutMS: Long = 30 * 500L,
    val playNow: Boolean = false
) : BaseEffectView<VideoEffectView>() {

    override fun getEffectName(): String = path

    /**
     * The layer reported is the loop value.
     */
    override fun getLayer(): Int = loop

    /**
     * The unique id is the priority key.
     */
    override fun getUniqueId(): String = priority

    /**
     * The config is the play listener, which may be null.
     */
    override fun getConfig(): PlayCallback? = playListener

    override fun getTimeoutMs(): Long = timeoutMS

    /**
     * Reports playNow as the attached state.
     */
    override fun isAttached(): Boolean = playNow

    /**
     * Returns a new view on each call, built from the given context, attributes and style.
     */
    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): VideoEffectView = VideoEffectView(ctx, attrs, defStyleAttr)
}

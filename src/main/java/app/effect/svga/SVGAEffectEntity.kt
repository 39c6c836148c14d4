package app.effect.svga

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.opensource.svgaplayer.SVGADynamicEntity
import svga.support.Size
import app.game.callback.PlayCallback

/**
 * Every field is part of equals and hashCode, including the listener and dynamic entity. The
 * priority default is taken from UniqueKeyFactory each time an instance is built without one. The
 * default timeout is 15000 ms, which is 15 seconds.
 */
data class SVGAEffectEntity(
    override val path: String,
    val pathType: PathType,
    override val loop: Int = 0,
    val dynamicEntity: SVGADynamicEntity? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    val mute: Boolean = false,
    val range: Size? = null,
    override val priority: String = UniqueKeyFactory.nextMaxKey(),
    override val playListener: PlayCallback? = null,
    override val timeoutMS: Long = 15000,
    override val playNow: Boolean = false,
) : BaseEffectView<SVGAEffectView>() {
    /**
     * Builds a new SVGAEffectView on every call and passes the context, attributes and style
     * through unchanged.
     */
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): SVGAEffectView =
        SVGAEffectView(ctx, attrs, defStyleAttr)
}

/*
 * Describes one SVGA animation to play and maps its fields onto the BaseEffectView contract, which
 * creates the SVGAEffectView for it.
 */
package app.effect.svga

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.opensource.svgaplayer.SVGADynamicEntity
import svga.support.Size2
import app.game.callback.PlayCallback

data class SvgaEffectEntity(
    val path: String,
    val pathType: PathType,
    val loop: Int = 0,
    val dynamicEntity: SVGADynamicEntity? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    val mute: Boolean = false,
    val range: Size2? = null,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    val playListener: PlayCallback? = null,
    val timeoutMS: Long = 15000,
    val playNow: Boolean = false,
) : BaseEffectView<SVGAEffectView>() {
    /**
     * The id is priority, whose default is evaluated by UniqueKeyFactory.nextMaxKey() on each
     * construction.
     */
    override fun getUniqueId(): String = priority

    /**
     * Defaults to 15000 ms, i.e. 15 seconds.
     */
    override fun getTimeoutMs(): Long = timeoutMS

    override fun getEffectName(): String = path

    override fun getConfig(): PlayCallback? = playListener

    /**
     * The layer reported is the loop value, 0 by default.
     */
    override fun getLayer(): Int = loop

    /**
     * Reports playNow, which defaults to false.
     */
    override fun isAttached(): Boolean = playNow

    /**
     * Uses only the given context, attributes and style; none of this entity's fields reach the
     * new view here.
     */
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): SVGAEffectView =
        SVGAEffectView(ctx, attrs, defStyleAttr)
}

package peldeFen

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback
import app.room.enter.RoomUserEnterAttr
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.weparty.module.entereffect.data.CarBannerType
import com.lanlatix.weparty.module.entereffect.effect.PeldeFenView
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig

/**
 * Ties car entrance data to BaseEffectView; the base members read straight from constructor
 * fields.
 */
class PeldeFenItem(
    val path: String,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    val userEnterAttr: RoomUserEnterAttr,
    val animType: EffectAnimType?,
    val tag: String? = null,
    val autoPlay: Boolean = false,
    val sortOrder: Int = 0,
    val showBanner: Boolean = false,
    val bannerType: CarBannerType = CarBannerType.Normal,
    private val effectOverlay: PlayCallback? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    val extraConfig: GoodsExtraConfig? = null,
    private val duration: Int = 0,
) : BaseEffectView<PeldeFenView>() {
    override val effectName: String get() = path
    /**
     * The default priority takes a fresh UniqueKeyFactory.nextMaxKey() value for each instance and
     * serves as its unique id.
     */
    override val uniqueId: String get() = priority
    override val config: PlayCallback? get() = effectOverlay
    /**
     * Layer reports the duration argument, which defaults to 0.
     */
    override val layer: Int get() = duration
    /**
     * Builds a new PeldeFenView on every call.
     */
    override fun createEffectView(context: Context, attr: AttributeSet?, defStyleAttr: Int): PeldeFenView {
        return PeldeFenView(context, attr, defStyleAttr)
    }
}

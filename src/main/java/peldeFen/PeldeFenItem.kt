/*
 * Holds the settings of one car entrance effect and hands them to the effect system. Constructor
 * values are kept unchanged and exposed through BaseEffectView overrides and plain getters.
 * createEffectView supplies the PeldeFenView that plays the effect.
 */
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
 * Ties car entrance data to BaseEffectView; the base members and the getters read straight from
 * constructor fields.
 */
class PeldeFenItem(
    private val path: String,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    private val userEnterAttr: RoomUserEnterAttr,
    private val animType: EffectAnimType?,
    private val tag: String? = null,
    private val autoPlay: Boolean = false,
    private val sortOrder: Int = 0,
    private val showBanner: Boolean = false,
    private val bannerType: CarBannerType = CarBannerType.Normal,
    private val effectOverlay: PlayCallback? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    private val extraConfig: GoodsExtraConfig? = null,
    private val duration: Int = 0,
) : BaseEffectView<PeldeFenView>() {
    /**
     * The effect name is path, the same value getPath returns.
     */
    override fun getEffectName(): String = path
    /**
     * The unique id is priority, whose default calls UniqueKeyFactory.nextMaxKey() afresh for each
     * item built without one.
     */
    override fun getUniqueId(): String = priority
    /**
     * getConfig and getNextCallback both return effectOverlay, so one callback object serves both
     * roles.
     */
    override fun getConfig(): PlayCallback? = effectOverlay
    /**
     * The layer value comes from duration, which defaults to 0.
     */
    override fun getLayer(): Int = duration
    fun getPath(): String = path
    fun getUserEnterAttr(): RoomUserEnterAttr = userEnterAttr
    fun getAnimType(): EffectAnimType? = animType
    fun getTag(): String? = tag
    fun isAutoPlay(): Boolean = autoPlay
    fun getSortOrder(): Int = sortOrder
    fun isShowBanner(): Boolean = showBanner
    /**
     * Banner defaults are showBanner false and bannerType CarBannerType.Normal.
     */
    fun getBannerType(): CarBannerType = bannerType
    fun getExtraConfig(): GoodsExtraConfig? = extraConfig
    /** The item's own callback, which PeldeFenView tells of the outcome before the queue's. */
    fun getNextCallback(): PlayCallback? = effectOverlay

    /**
     * Builds a new PeldeFenView on every call.
     */
    override fun createEffectView(context: Context, attr: AttributeSet?, defStyleAttr: Int): PeldeFenView {
        // attr and defStyleAttr are passed through unchanged.
        return PeldeFenView(context, attr, defStyleAttr)
    }
}

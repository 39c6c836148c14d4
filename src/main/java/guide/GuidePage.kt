/*
 * Holds the settings for one guide page: its highlights, touch and visibility flags, tag,
 * auto-dismiss rule and shadow color. Each setter returns this so calls can be chained.
 * addHighLight wraps its arguments in HighLightOptions and passes them to addHighLightWithOptions,
 * which creates and stores the highlight. relativeGuides and checkHighLightsVisible then read the
 * stored highlights back.
 */
package guide

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.guide.core.highlight.ViewHighLight
import guidelayout.GuideComponent

class GuidePage {
    /**
     * Stays null until setAutoDismiss is called.
     */
    private var autoDismiss: AutoDismiss? = null
    /**
     * Keeps highlights in the order they were added; getHighLights hands out this same list as a
     * read-only List.
     */
    private val highLights: MutableList<HighLight> = ArrayList()
    private var cancelable = true
    private var overlayVisible = true
    private var touchable = true
    private var interceptTouch = false
    private var dismissOnTouch = false
    private var outsideVisible = false
    private var outsideTouchable = false
    private var tag: String? = null
    private var showCondition: (() -> Boolean)? = null
    fun setCancelable(cancelable: Boolean): GuidePage {
        this.cancelable = cancelable
        return this
    }

    fun isOutsideVisible(): Boolean {
        return outsideVisible
    }

    fun isOutsideTouchable(): Boolean {
        return outsideTouchable
    }

    fun setTouchable(touchable: Boolean): GuidePage {
        this.touchable = touchable
        return this
    }

    fun getAutoDismiss(): AutoDismiss? {
        return autoDismiss
    }

    fun setAutoDismiss(autoDismiss: AutoDismiss): GuidePage {
        this.autoDismiss = autoDismiss
        return this
    }

    fun getShowCondition(): (() -> Boolean)? {
        return showCondition
    }

    /**
     * Built anew on each read, so it reflects highlights added later. Highlights with null options
     * or no relative guide are skipped.
     */
    val relativeGuides: List<GuideComponent>
        get() {
            val list: MutableList<GuideComponent> = ArrayList()
            for (highLight in highLights) {
                highLight.options?.relativeGuide?.let {
                    list.add(it)
                }
            }
            return list
        }
    fun getHighLights(): List<HighLight> {
        return highLights
    }

    /**
     * By default the highlight is a rounded rectangle with zero radius and padding, and it is
     * touch-through and clickable.
     */
    fun addHighLight(
        @StringRes targetTagResId: Int,
        relativeGuide: GuideComponent,
        shape: HighLight.Shape = HighLight.Shape.ROUND_RECTANGLE,
        radius: Float = 0f,
        padding: Float = 0f,
        touchThrough: Boolean = true,
        clickable: Boolean = true
    ): GuidePage {
        return addHighLightWithOptions(
            targetTagResId,
            shape,
            radius,
            padding,
            HighLightOptions()
                .setRelativeGuide(relativeGuide)
                .setTouchThrough(touchThrough)
                .setClickable(clickable)
        )
    }

    /**
     * True for a page with no highlights; otherwise stops at the first highlight whose target is
     * not ready in parentView.
     */
    fun checkHighLightsVisible(parentView: ViewGroup): Boolean {
        for (highLight in highLights) {
            if (!highLight.isTargetReady(parentView)) return false
        }
        return true
    }

    /**
     * The target is named by a string resource id rather than a view reference.
     */
    fun addHighLightWithOptions(
        @StringRes targetTagResId: Int,
        shape: HighLight.Shape,
        radius: Float,
        padding: Float,
        highLightOptions: HighLightOptions
    ): GuidePage {
        val highLight = ViewHighLight(targetTagResId, shape, radius, padding)
        val relativeGuide = highLightOptions.relativeGuide
        // The relative guide, when present, is linked to the new highlight before the options are
        // set on it.
        relativeGuide?.attachHighLight(highLight)
        highLight.setHighLightOptions(highLightOptions)
        highLights.add(highLight)
        return this
    }

    /**
     * Read as an unsigned ARGB int this is 0x99000000, which is black with alpha 0x99 (153 of
     * 255).
     */
    @get:ColorInt
    var shadowColor = -0x67000000
        /**
         * Outside code changes the color only through the chainable setShadowColor.
         */
        private set

    fun setShadowColor(@ColorInt shadowColor: Int): GuidePage {
        this.shadowColor = shadowColor
        return this
    }

    fun getTag(): String? {
        return tag
    }

    /** The tag as the show and dismiss callbacks receive it; an untagged page gives "". */
    val tagValue: String
        get() = tag ?: ""

    fun setTag(tag: String?): GuidePage {
        this.tag = tag
        return this
    }

    fun isOverlayVisible(): Boolean {
        return overlayVisible
    }

    fun isDismissOnTouch(): Boolean {
        return dismissOnTouch
    }

    fun isInterceptTouch(): Boolean {
        return interceptTouch
    }

    fun setInterceptTouch(interceptTouch: Boolean): GuidePage {
        this.interceptTouch = interceptTouch
        return this
    }

    fun isTouchable(): Boolean {
        return touchable
    }

    fun setDismissOnTouch(dismissOnTouch: Boolean): GuidePage {
        this.dismissOnTouch = dismissOnTouch
        return this
    }

    fun isCancelable(): Boolean {
        return cancelable
    }

    companion object GuidePageDefaults {
        /**
         * No setter is shown, so the value stays 3000.
         */
        private var defaultTimeout: Long = 3000

        fun getDefaultDelay(): Long {
            return defaultTimeout
        }
    }

    /**
     * When delayTime is omitted, getDefaultDelay is read each time an AutoDismiss is created,
     * giving 3000.
     */
    data class AutoDismiss(
        public val isAuto: Boolean,
        public val delayTime: Long = getDefaultDelay()
    )
}

package guide

import android.view.View
import guidelayout.GuideComponent

/** How one highlight of a guide page behaves: the component shown beside it, what a tap inside it does, what is drawn. */
class HighLightOptions {
    var relativeGuide: GuideComponent? = null
        private set
    var clickListener: View.OnClickListener? = null
    var passThroughClickListener: View.OnClickListener? = null
    var isShowHighlight = true
    var isShowBorder = true
    private var touchThrough = true
    private var clickable = true

    fun setRelativeGuide(relativeGuide: GuideComponent): HighLightOptions = apply { this.relativeGuide = relativeGuide }

    fun setTouchThrough(touchThrough: Boolean): HighLightOptions = apply { this.touchThrough = touchThrough }

    fun setClickable(clickable: Boolean): HighLightOptions = apply { this.clickable = clickable }

    /** A target counts as ready only once it is shown on screen. */
    fun requireTargetShown(): Boolean = true
}

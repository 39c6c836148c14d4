package guidelayout

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.guide.core.view.GuideLayout
import com.lanlatix.frame.util.ScreenUtils

/** Where a guide component is placed inside the guide layout, in pixels from its top left. */
class MarginInfo(var x: Int = 0, var y: Int = 0)

/** A shift applied to a guide component after it is placed beside its highlight. */
class OutOffset(var x: Int = 0, var y: Int = 0)

/**
 * A view shown beside a highlight of a guide page (a bubble with an arrow, a hint): inflated from
 * [layoutRes] when the guide layout is attached, and placed by [gravity] against the highlight's
 * rect, [outside] it (above for TOP, below for BOTTOM) or inside its edge, then kept on screen.
 */
open class GuideComponent(
    @LayoutRes private val layoutRes: Int,
    private val gravity: Int,
    private val outside: Boolean,
) {
    private var highLight: HighLight? = null
    private var view: View? = null
    val outOffset = OutOffset()

    fun attachHighLight(highLight: HighLight) {
        this.highLight = highLight
    }

    fun attach(guideLayout: GuideLayout, marginDp: Float, dismissOnTouch: Boolean) {
        val component = LayoutInflater.from(guideLayout.context).inflate(layoutRes, guideLayout, false)
        if (dismissOnTouch) component.setOnClickListener { guideLayout.dismiss() }
        view = component
        guideLayout.addView(component, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        component.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                place(guideLayout, v, ScreenUtils.dpToPx(marginDp))
            }
        })
    }

    fun detach() {
        view?.let { (it.parent as? FrameLayout)?.removeView(it) }
        view = null
    }

    private fun place(guideLayout: GuideLayout, component: View, margin: Int) {
        val rect = highLight?.getHighlightRect(guideLayout) ?: return
        val w = component.width
        val h = component.height
        val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> rect.left
            Gravity.RIGHT -> rect.right - w
            else -> rect.centerX() - w / 2f
        }
        val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> if (outside) rect.top - h - margin else rect.top + margin
            Gravity.BOTTOM -> if (outside) rect.bottom + margin else rect.bottom - h - margin
            else -> rect.centerY() - h / 2f
        }
        val marginInfo = MarginInfo(x.toInt(), y.toInt())
        layoutArrow(component, marginInfo, outOffset)
        val maxX = (guideLayout.width - w).coerceAtLeast(0)
        component.translationX = (marginInfo.x + outOffset.x).coerceIn(0, maxX).toFloat()
        component.translationY = (marginInfo.y + outOffset.y).toFloat()
    }

    /** Called with the place worked out for the component, before it is kept inside the screen; subclasses move their arrow. */
    open fun layoutArrow(relativeView: View, marginInfo: MarginInfo, outOffset: OutOffset) {
    }
}

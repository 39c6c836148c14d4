/*
 * Makes drawables inside image spans able to redraw the text. setText makes this view each span
 * drawable's callback; verifyDrawable then recognises those drawables, and invalidateDrawable
 * redraws the whole view for them.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose image spans may hold drawables that load or animate later: when such a
 * drawable changes, the text is drawn again.
 */
open class DraweeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        (text as? Spanned)?.getSpans(0, text.length, DynamicDrawableSpan::class.java)?.forEach {
            // Without this callback, a drawable's invalidateSelf, for example from an animation
            // frame, would not reach this view.
            it.drawable?.callback = this
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        val text = text as? Spanned ?: return super.verifyDrawable(who)
        // Matches the drawable by identity against the spans of the current text, so drawables
        // from replaced text no longer count.
        return super.verifyDrawable(who) ||
            text.getSpans(0, text.length, DynamicDrawableSpan::class.java).any { it.drawable === who }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // The whole view is invalidated, since a span drawable has no bounds of its own within the
        // view.
        if (verifyDrawable(drawable)) invalidate() else super.invalidateDrawable(drawable)
    }
}

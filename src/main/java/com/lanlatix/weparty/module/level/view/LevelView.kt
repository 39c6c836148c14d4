/*
 * A ConstraintLayout that inflates the level layout into itself and scales the level text so it
 * keeps the ratio of 36sp to 190dp against the view's own measured width. The scaling runs once on
 * the first measure and can be rerun through updateTextSize; setLevel fills the same text view
 * from a string resource.
 */
package com.lanlatix.weparty.module.level.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.commonui.resources.ResourceHelper
import app.ui.binding.LevelBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R

class LevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Both reference values are converted to pixels, so the ratio works in px.
         */
        private val REFERENCE_WIDTH = ScreenUtils.dpToPx(190f).toFloat()
        private val REFERENCE_TEXT_SIZE = ScreenUtils.spToPx(36f)
    }

    val binding = LevelBinding.inflate(LayoutInflater.from(context), this)

    private var sizeApplied = false

    // 按实际宽度与参考宽度的比例缩放文字大小
    fun updateTextSize() {
        // If measuredWidth is twice REFERENCE_WIDTH, the text is set to twice the 36sp pixel size.
        val textSize = measuredWidth / REFERENCE_WIDTH * REFERENCE_TEXT_SIZE
        binding.tvLevelIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The text size changes after measuring has started, so a new layout pass is requested.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the first measure rescales; later width changes keep the old size unless
        // updateTextSize is called.
        if (!sizeApplied) {
            updateTextSize()
            sizeApplied = true
        }
    }

    fun setLevel(level: Int) {
        binding.tvLevelIcon.text = ResourceHelper.getString(R.string.level_user_level_2, "$level")
    }
}

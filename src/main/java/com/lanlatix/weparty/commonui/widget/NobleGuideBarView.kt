/*
 * A rounded guide bar that holds a text, a badge image and an arrow, inflated from
 * NobleGuideBarBinding. The constructor reads the ngb_text, ngb_showArrow and ngb_badgeUrl
 * attributes. It passes them through the same setters callers use later, so values from XML and
 * values from code follow one path.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import app.ui.binding.NobleGuideBarBinding

/**
 * Desc 贵族引导进贵族
 */
class NobleGuideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before init so the child views exist when the attributes are applied;
     * inflating with this as the parent attaches them directly.
     */
    private val binding = NobleGuideBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.common_noble_guide_bar_bg)
        // Children are clipped to the outline of the background drawable, so the badge and arrow
        // follow its shape.
        clipToOutline = true

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NobleGuideBarView)

        val text = typedArray.getString(R.styleable.NobleGuideBarView_ngb_text)
        val showArrow = typedArray.getBoolean(R.styleable.NobleGuideBarView_ngb_showArrow, true)
        val badgeUrl = typedArray.getString(R.styleable.NobleGuideBarView_ngb_badgeUrl)

        typedArray.recycle()

        text?.let { setText(it) }
        setShowArrow(showArrow)
        badgeUrl?.takeIf { it.isNotEmpty() }?.let { setBadgeUrl(it) }
    }

    fun setText(text: CharSequence) {
        binding.guideText.text = text
    }

    /**
     * The path is resolved through ossService before loading; an empty path is ignored and the
     * current image stays.
     */
    fun setBadgeOssPath(ossPath: String) {
        if (ossPath.isNotEmpty()) {
            binding.guideBadge.setImageUrl(ossService.getUrl(ossPath))
        }
    }

    fun setBadgeUrl(url: String) {
        binding.guideBadge.setImageUrl(url)
    }

    fun setShowArrow(showArrow: Boolean) {
        binding.guideArrow.setVisibleOrGone(showArrow)
    }
}

/*
 * Lays out a horizontal, centred row with one MedalImageView per medal. Size and spacing come from
 * the medal_size and medal_spacing XML attributes or from setMedalAttrs. They are read only when
 * setMedals builds the children, so they must be set before that call. Each child passes its own
 * medal to the current click listener.
 */
package com.lanlatix.weparty.module.medal.view

import medal.MedalData2
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanlatix.weparty.R

class MedalProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var medalSize: Int = 0

    private var medalSpacing: Int = 0

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        initAttributes(context, attrs)
    }

    private fun createMedalView(): MedalImageView {
        return MedalImageView(context).apply {
            val params = LayoutParams(medalSize, medalSize)
            layoutParams = params
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor the attributes are skipped, so size and spacing stay 0.
        if (isInEditMode) return

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.MedalProfileView,
            )

            medalSize = ta.getDimensionPixelSize(
                R.styleable.MedalProfileView_medal_size,
                0
            )
            medalSpacing = ta.getDimensionPixelSize(
                R.styleable.MedalProfileView_medal_spacing,
                0
            )
            ta.recycle()
        }
    }

    fun setMedalAttrs(size: Int, spacing: Int) {
        medalSize = size
        medalSpacing = spacing
    }

    fun setMedals(medals: List<MedalData2>?) {
        removeAllViews()
        // A null or empty list leaves the row empty after removeAllViews.
        medals?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, medal ->
            val medalImageView = createMedalView()
            addView(medalImageView, index)
            // Only children after the first get a start margin, so n medals have n-1 gaps: three
            // medals with 8px spacing use 16px of spacing.
            if (index > 0) {
                val layoutParams = (medalImageView.layoutParams as LayoutParams).apply {
                    marginStart = medalSpacing
                }
                medalImageView.layoutParams = layoutParams
            }
            medalImageView.setMedal(medal.url, medal.group, medal.level)
             // The listener field is read when the click happens, so a listener set after
             // setMedals still receives clicks.
             medalImageView.setOnClickListener { onItemClickListener?.onMedalClick(medal) }
        }

    }

    interface OnItemClickListener {
        fun onMedalClick(medal: MedalData2)
    }

    companion object

}

/*
 * Shows a duration as hour, minute and second cells with colon cells between them, in one
 * horizontal row. The init block reads XML attributes into the size, background and colour fields
 * before it builds any child, because both create methods read those fields. setDuration splits
 * milliseconds into the three units and writes zero-padded text into the cells kept from init.
 */
package com.lanlatix.weparty.commonui.widget.time

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R

class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These are pixel values; any matching XML attribute replaces them.
     */
    private var itemSize = ScreenUtils.dpToPx(44f)
    private var itemBackground = R.drawable.common_timer_layout_item_bg
    private var itemTextSize = ScreenUtils.spToPx(24f)
    private var itemTextColor = ResourceHelper.getColor(R.color.color_333333)
    private var colonWidth = ScreenUtils.dpToPx(23f)

    private lateinit var hourView: TextView
    private lateinit var minuteView: TextView
    private lateinit var secondView: TextView

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TimerView)
            itemSize = typedArray.getDimensionPixelSize(R.styleable.TimerView_item_size, itemSize)
            itemBackground = typedArray.getResourceId(R.styleable.TimerView_item_background, itemBackground)
            itemTextSize = typedArray.getDimensionPixelSize(R.styleable.TimerView_item_text_size, itemTextSize)
            itemTextColor = typedArray.getColor(R.styleable.TimerView_item_text_color, itemTextColor)
            colonWidth = typedArray.getDimensionPixelSize(R.styleable.TimerView_colon_width, colonWidth)
            typedArray.recycle()
        }
        orientation = HORIZONTAL

        // The children go in the order hour, colon, minute, colon, second. The three cell fields
        // must be assigned here because setDuration writes to them.
        hourView = createTimeView()
        addView(hourView)
        addView(createColonView())
        minuteView = createTimeView()
        addView(minuteView)
        addView(createColonView())
        secondView = createTimeView()
        addView(secondView)
    }

    fun createTimeView(): TextView {
        return AppCompatTextView(context).apply {
            // Each cell is square, with itemSize on each side.
            layoutParams = LayoutParams(itemSize, itemSize).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            // itemTextSize is already in pixels, so the unit is PX to avoid scaling it again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
            setTextColor(itemTextColor)
            setBackgroundResource(itemBackground)
            gravity = Gravity.CENTER
            includeFontPadding = false
        }
    }

    fun formatTimeUnit(value: Long): String {
        // Only single digits get padded: 7 gives "07", 59 stays "59", and hours above 99 keep all
        // their digits.
        return if (value < 10L) "0$value" else value.toString()
    }

    fun setDuration(durationMs: Long) {
        // Hours are not capped at 24. For example, 3,725,000 ms gives 1 h; the remaining 125,000
        // ms gives 2 min; and 3,725,000 mod 60,000 = 5,000 gives 5 s, shown as 01:02:05.
        val hours = durationMs / (1000 * 60 * 60)
        val minutes = durationMs % (1000 * 60 * 60) / (1000 * 60)
        val seconds = durationMs % (1000 * 60) / 1000

        hourView.text = formatTimeUnit(hours)
        minuteView.text = formatTimeUnit(minutes)
        secondView.text = formatTimeUnit(seconds)
    }

    fun createColonView(): TextView {
        return AppCompatTextView(context).apply {
            // The colon has its own width but the cell height, so the row stays aligned.
            layoutParams = LayoutParams(colonWidth, itemSize).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
            setTextColor(itemTextColor)
            gravity = Gravity.CENTER
            includeFontPadding = false
            text = ":"
        }
    }
}

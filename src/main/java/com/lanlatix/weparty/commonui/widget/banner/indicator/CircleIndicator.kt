package com.lanlatix.weparty.commonui.widget.banner.indicator

import android.content.Context
import android.util.AttributeSet

/** The banner's dot indicator, under the name the app uses. */
open class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.youth.banner.indicator.CircleIndicator(context, attrs, defStyleAttr)

/*
 * A text view that calls the setFakeBold extension on itself once during construction, so every
 * instance starts with that styling.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.weparty.commonui.ext.setFakeBold

class MediumTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setFakeBold()
    }
}

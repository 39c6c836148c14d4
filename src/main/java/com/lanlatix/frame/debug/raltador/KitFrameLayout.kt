/*
 * A FrameLayout that also implements RaltaDorTag; @JvmOverloads gives it the one-, two- and
 * three-argument constructors.
 */
package com.lanlatix.frame.debug.raltador

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.raltador.RaltaDorTag

class KitFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), RaltaDorTag

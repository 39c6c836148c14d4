/*
 * Inflates the no-location layout into itself and forwards confirm button taps to onConfirm.
 */
package com.lanlatix.weparty.module.userlist.binder

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.NoLocationBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.commonui.ext.inflaterFrom

class NoLocationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Read at tap time, so it can be assigned after construction, and a null value makes taps do
     * nothing.
     */
    var onConfirm: (() -> Unit)? = null

    private val binding = NoLocationBinding.inflate(context.inflaterFrom(), this)

    init {
        binding.confirmButton.setThrottledClickListener {
            onConfirm?.invoke()
        }
    }
}

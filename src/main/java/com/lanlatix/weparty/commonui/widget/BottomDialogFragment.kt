/*
 * Turns the dialog window into a full-width sheet anchored to the bottom edge. The window
 * background is transparent, so only the layout's own shapes show. Subclasses choose the height,
 * which is wrap content by default, and the dim behind the sheet is 0.6 unless overridden.
 */
package com.lanlatix.weparty.commonui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

/**
 * A dialog at the bottom of the screen, as wide as the screen and [height] high.
 */
open class BottomDialogFragment(@LayoutRes layoutId: Int = 0) : BaseDialogFragment(layoutId) {

    open val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open val dimAmount: Float = 0.6f

    override fun resetWindowAttributes(window: Window) {
        // Runs first, so the bottom-sheet settings below are applied after, and take precedence
        // over, any the base sets on the same window.
        super.resetWindowAttributes(window)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        window.setDimAmount(dimAmount)
    }
}

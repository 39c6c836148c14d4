/*
 * Collects up to three optional drawables and turns them into a state list; any drawable left null
 * adds no state.
 */
package com.lanlatix.weparty.commonui.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds a state list drawable from a normal, a pressed and a disabled drawable.
 */
class SwitchItem {
    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var disabled: Drawable? = null

    fun normal(drawable: Drawable?) = apply { normal = drawable }

    fun pressed(drawable: Drawable?) = apply { pressed = drawable }

    fun disable(drawable: Drawable?) = apply { disabled = drawable }

    /**
     * A StateListDrawable uses the first entry that matches. Disabled therefore comes first and
     * pressed next. The empty state set, which matches anything, must be last, or it would hide
     * the other two.
     */
    fun build(): StateListDrawable = StateListDrawable().apply {
        disabled?.let { addState(intArrayOf(-android.R.attr.state_enabled), it) }
        pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        normal?.let { addState(intArrayOf(), it) }
    }
}

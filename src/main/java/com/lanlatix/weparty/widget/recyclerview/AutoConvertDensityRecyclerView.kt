/*
 * Applies the AutoSize global density conversion before every layout request and scales fling
 * velocities by an adjustable factor.
 */
package com.lanlatix.weparty.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import me.jessyan.autosize.AutoSizeCompat

open class AutoConvertDensityRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun requestLayout() {
        AutoSizeCompat.autoConvertDensityOfGlobal(context.resources)
        super.requestLayout()
    }

    var scrollVelocityFactor = 1.0f
        set(value) {
            // The 0.1 floor keeps a zero or negative factor from cancelling or reversing flings;
            // e.g. 0.5 turns a velocity of 8000 into 4000.
            field = value.coerceAtLeast(0.1f)
        }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val factor = scrollVelocityFactor
        return super.fling((velocityX * factor).toInt(), (velocityY * factor).toInt())
    }
}

/*
 * Declares panel hooks that take a nullable Context or FrameLayout parent, create an optional
 * View, and set a listener from KitLayoutParams.
 */
package app.raltador

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lanlatix.frame.debug.raltador.KitLayoutParams

/**
 * 定义一个面板视图
 */
interface RaltaDorPanel {
    fun onCreate(context: Context?)

    fun createView(context: Context?, parent: FrameLayout?): View?

    fun setListener(params: KitLayoutParams)

    fun attachTo(parent: FrameLayout?)
}

/*
 * Base for floating views shown in their own window, whose subclasses supply the
 * WindowManager.LayoutParams placing it.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.view.WindowManager
import app.floatwindow.helper.FloatWindowVariant

/**
 * 浮窗
 */
abstract class BaseWindowFloatView(baseFloatData: FloatWindowVariant) : BaseFloatView<FloatWindowVariant>(baseFloatData) {

    abstract fun getWindowParams(): WindowManager.LayoutParams
}

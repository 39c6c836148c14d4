/*
 * Narrows BaseFloatView to FloatWindowSized data and makes each subclass supply its
 * ConstraintLayout.LayoutParams through getFloatLayoutParams.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import androidx.constraintlayout.widget.ConstraintLayout
import app.floatwindow.helper.FloatWindowSized

abstract class BaseLayoutFloatView(baseFloatData: FloatWindowSized) : BaseFloatView<FloatWindowSized>(baseFloatData) {

    abstract fun getFloatLayoutParams(): ConstraintLayout.LayoutParams

}

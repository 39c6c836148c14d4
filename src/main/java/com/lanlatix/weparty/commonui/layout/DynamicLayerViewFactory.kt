/*
 * Supplies a layer's view and layout params by id; DynamicLayers calls createView first, then
 * createLayoutParams.
 */
package com.lanlatix.weparty.commonui.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

interface DynamicLayerViewFactory<LP: ViewGroup.LayoutParams> {

    fun <V: View> createView(@IdRes id: Int, context: Context): V

    fun createLayoutParams(@IdRes id: Int, context: Context): LP

}

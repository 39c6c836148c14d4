package com.lanlatix.frame.debug.raltador

import android.view.Gravity
import android.view.ViewGroup

/** Where a kit view sits in its activity's content: offset (px), size and gravity. */
class KitLayoutParams {
    var posX = 0
    var posY = 0
    var width = ViewGroup.LayoutParams.WRAP_CONTENT
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
    var gravity = Gravity.TOP or Gravity.START
}

/*
 * Exposes one shared SkinMainTabColorObserveData for the app, created through the frame's lazy
 * delegate.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.frame.base.lazy

val skinMainTabColorObserveData by lazy { SkinMainTabColorObserveData() }

/*
 * Exposes one shared SkinStyleObserveData instance, created through the frame's lazy delegate.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.frame.base.lazy

val skinStyleObserveData by lazy { SkinStyleObserveData() }

/*
 * The contract for a beauty feature, typed as a DynamicService of itself. It covers init, show,
 * hide and release, and attaching to a FrameLayout or to any ViewGroup.
 */
package com.lanlatix.weparty.module.beauty

import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.aab.DynamicService

interface IBeautyService: DynamicService<IBeautyService> {
    fun init()

    fun showBeauty()

    fun hideBeauty()

    fun releaseBeauty()

    fun attachToFrame(container: FrameLayout)

    fun attachToContainer(container: ViewGroup)
}

/*
 * Pull-to-refresh header for SmartRefreshLayout that plays an SVGA animation. The view is inflated
 * once at construction. Playback starts when the layout calls onStartAnimator, and stops and
 * rewinds when the state returns to None.
 */
package com.lanlatix.weparty.commonui

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.R
import com.opensource.svgaplayer.WenextSvgaView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class SVGARefreshHeader @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    val svgaView: WenextSvgaView

    init {
        inflate(context, R.layout.svga_refresh_header, this)
        svgaView = requireViewById(R.id.svga_view)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        when(newState) {
            RefreshState.None -> {
                svgaView.stopAnimation()
                // Rewinds to frame 1 without playing, so the next pull starts from there rather
                // than where playback stopped.
                svgaView.stepToFrame(1, false)
            }
            else -> {
            }
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
        svgaView.startAnimation()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The refresh layout waits this many milliseconds before closing the header after
        // finishing, whatever the success flag.
        return 833
    }

}

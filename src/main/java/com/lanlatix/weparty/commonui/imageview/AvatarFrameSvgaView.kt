/*
 * Plays an avatar frame animation through the WenextSvgaView base and resizes the view by a scale
 * factor before each load. applyScale keeps the first layout size it sees as the base size, and
 * setAvatarFrameUrl loads the URL either plainly or with a dynamic entity passed through a
 * Provider2.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLoadListener
import svga.support.Provider2

class AvatarFrameSvgaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WenextSvgaView(context, attrs, defStyleAttr) {

    private var originalWidth: Int = 0
    private var originalHeight: Int = 0

    var frameScaleRatio = 0.28

    // 第一次缩放时记住原始尺寸，之后都按原始尺寸缩放
    private fun applyScale(scale: Float) {
        layoutParams = layoutParams.apply {
            if (originalWidth == 0) originalWidth = width
            if (originalHeight == 0) originalHeight = height

            // Every scale applies to the remembered first size: a 100-wide view scaled by 1.2
            // becomes 120, and a later scale of 0.5 gives 50, not 60.
            width = (originalWidth * scale).toInt()
            height = (originalHeight * scale).toInt()
        }
    }

    fun setAvatarFrameUrl(
        url: String,
        scale: Float,
        svgaTextDynamic: SVGADynamicEntity?,
        listener: SvgaLoadListener? = null
    ) {
        applyScale(scale)
        // Without a dynamic entity the plain overload is used; otherwise the provider returns the
        // same entity on every get call.
        if (svgaTextDynamic == null) {
            setUrl(url, loadListener = listener)
        } else {
            @Suppress("UNCHECKED_CAST")
            setUrl(
                url,
                object : Provider2<SVGADynamicEntity> {
                    override fun get(): SVGADynamicEntity {
                        return svgaTextDynamic
                    }
                },
                listener
            )
        }
        requestLayout()
    }

    override fun parseAttributes(typedArray: TypedArray, context: Context) {
        super.parseAttributes(typedArray, context)
    }
}

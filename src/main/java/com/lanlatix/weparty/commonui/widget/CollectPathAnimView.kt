/*
 * Holds the settings for a collect animation inside a FrameLayout: how many views to collect, how
 * many may run at once, the duration, the start delay, the interpolator and the path points. Each
 * setter only stores its value in a field. Until a setter is called the defaults apply, and the
 * interpolator defaults to the cosine curve in the companion object.
 */
package com.lanlatix.weparty.commonui.widget

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.FrameLayout
import kotlin.math.cos

class CollectPathAnimView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    //收集view的数目，外部设置进来，
    private var collectViewCount = 200
    //收集view的数目，默认10个
    private var collectCount = 10
    //同屏最大动画个数
    private var maxAnimCount = 10
    //运动持续时间
    private var duration: Long = 2400
    //收集开始时候的延迟时间
    private var offsetDuration: Long = 250
    private var interpolator: Interpolator = cosineInterpolator

    private val path = Path()
    private var positions: List<PointF>? = null

    private var runningAnimators = mutableSetOf<AnimatorSet>()

    fun setCollectViewCreator(creator: CollectViewCreator, count: Int) {
        collectViewCount = count
    }

    fun setPath(vararg positions: PointF) {
        this.positions = positions.asList()
    }

    fun setAnimListener(listener: AnimListener?) {
        //监听暂未使用
    }

    fun setCollectCount(count: Int) {
        collectCount = count
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun setMaxAnimCount(count: Int) {
        maxAnimCount = count
    }

    fun setOffsetDuration(duration: Long) {
        offsetDuration = duration
    }

    interface AnimListener {

    }

    interface CollectViewCreator {

    }

    companion object {
        /*** 基于三角函数的插值器 */
        private val cosineInterpolator = object : Interpolator {
            private val divisor = 90f
            private val threshold = divisor / 100f
            override fun getInterpolation(input: Float): Float {
                // Below the threshold of 0.9 the input is rescaled to 0..1 and run through half a
                // cosine period, so it eases in and out. For example, input 0 gives cos(π)/2+0.5 =
                // 0, input 0.45 gives 0.5, and inputs near 0.9 approach 1.
                return if (input < threshold) {
                    ((cos(((input * 100f / divisor) + 1) * Math.PI) / 2.0f) + 0.5f).toFloat()
                } else {
                    // From 0.9 on the curve holds at 1, so the last tenth of the duration shows no
                    // movement.
                    1f
                }
            }

        }
    }
}

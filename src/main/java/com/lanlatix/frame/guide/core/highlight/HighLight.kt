/*
 * Base for a guide-screen highlight. Subclasses locate a target, report its rect relative to the
 * guide layout's top-left, along with its shape and radii, and clear cached state in reset.
 * Options are attached through setHighLightOptions and read by subclasses.
 */
package com.lanlatix.frame.guide.core.highlight

import guide.HighLightOptions

import android.graphics.RectF
import android.view.ViewGroup

/**
 * 高亮
 */
abstract class HighLight {

    enum class Shape {
        // 圆角矩形
        ROUND_RECTANGLE,
        // 圆圈
        CIRCLE,
    }

    // 选项设置
    var options: HighLightOptions? = null
        private set

    fun setHighLightOptions(highLightOptions: HighLightOptions) {
        options = highLightOptions
    }

    /**
     * 获取高亮对象的展示区域，返回值是相对于引导页左上角坐标
     */
    abstract fun getHighlightRect(guideLayout: ViewGroup): RectF?

    /**
     * 获取高亮对象外圆角的半径
     */
    abstract val radius: Float

    /**
     * 获取圆形高亮的半径
     */
    abstract val circleRadius: Float

    /**
     * 获取高亮对象的形状
     */
    abstract val shape: Shape

    /**
     * 目标是否准备好
     */
    abstract fun isTargetReady(parentView: ViewGroup): Boolean

    /**
     * 重置数据
     */
    abstract fun reset()
}

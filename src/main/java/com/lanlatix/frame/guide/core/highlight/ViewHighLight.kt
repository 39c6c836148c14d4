/*
 * Highlights a view found by a tag string from a string resource, searched under the guide
 * layout's parent. The view and its padded bounds are cached on first use until reset clears them.
 * circleRadius reads only that cached rect.
 */
package com.lanlatix.frame.guide.core.highlight

import guide.ViewBoundsHelper

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

/**
 * 通过View引导
 */
class ViewHighLight(
    // 目标View字符串（目标View的view.setTag(...)）
    private val targetTagResId: Int,
    // 高亮对象的形状
    var mShape: Shape,
    // 高亮对象外圆角的半径
    override var radius: Float,
    // 边距
    var padding: Float
) : HighLight() {
    private var targetView: View? = null
    private var cachedRect: RectF? = null

    override val shape: Shape
        get() = mShape

    override fun isTargetReady(parentView: ViewGroup): Boolean {
        val target = findTargetView(parentView)
        // Null options count as not requiring visibility, so a found view is enough.
        return target != null && (options?.requireTargetShown() != true || target.isShown)
    }

    override fun getHighlightRect(guideLayout: ViewGroup): RectF? {
        if (null == cachedRect) {
            val parent = guideLayout.parent
            val parentView = if (parent is ViewGroup) parent else null
            // With no ViewGroup parent it returns null without caching, so a later call tries
            // again.
            parentView?:return null
            // 获取目标View对象
            val targetView = findTargetView(parentView)
            cachedRect = RectF()
            // 计算绘制的区域
            val bounds = ViewBoundsHelper.getViewRect(parentView, targetView)
            cachedRect!!.set(bounds)
            // 扩大绘制的区域
            cachedRect!!.inset(-padding, -padding)
        }
        return cachedRect
    }

    override val circleRadius: Float
        get() {
            var r = 0f
            cachedRect?.run {
                // Half of the longer side plus padding: 116x56 with padding 8 gives 62. Before
                // getHighlightRect has run, this stays 0.
                r = (width().coerceAtLeast(height()) + padding) * 0.5f
            }
            return r
        }

    private fun findTargetView(rootView: ViewGroup): View? {
        if (null == targetView) {
            targetView = rootView.findViewWithTag(rootView.resources.getString(targetTagResId))
        }
        return targetView
    }

    override fun reset() {
        cachedRect = null
        targetView = null
    }
}

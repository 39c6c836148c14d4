package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.R

/**
 * Lays its children out in rows, start to end, starting a new row when the next child doesn't fit.
 * Collapsed it shows at most shrinkRows rows, expanded at most expandRows; the expand view that
 * FastFlowAdapter adds (tag "EXPAND_VIEW_TAG") ends the last row shown, and only while there are more
 * rows than shrinkRows.
 */
class FastFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var childSpacing = 0
    var rowSpacing = 0
    var shrinkRows = Int.MAX_VALUE
    var expandRows = Int.MAX_VALUE
    var rtl = false
    private var expand = false
    private var refreshView = true
    /** Where each child shown goes (left, top); children not in it are left out. */
    private val places = LinkedHashMap<View, Pair<Int, Int>>()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FastFlowLayout, defStyleAttr, 0)
        childSpacing = a.getDimensionPixelSize(R.styleable.FastFlowLayout_fastFlowLayout_childSpacing, 0)
        rowSpacing = a.getDimensionPixelSize(R.styleable.FastFlowLayout_fastFlowLayout_rowSpacing, 0)
        shrinkRows = a.getInt(R.styleable.FastFlowLayout_fastFlowLayout_shrinkRows, Int.MAX_VALUE)
        expandRows = a.getInt(R.styleable.FastFlowLayout_fastFlowLayout_expandRows, Int.MAX_VALUE)
        rtl = a.getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_rtl, false)
        a.recycle()
    }

    fun isExpand(): Boolean = expand

    fun setExpand(expand: Boolean) {
        this.expand = expand
        requestLayout()
    }

    /** While false, added items don't each ask for a layout; refreshLayout asks once at the end. */
    fun setRefreshView(refresh: Boolean) {
        refreshView = refresh
    }

    fun addItemView(view: View) {
        val params = view.layoutParams ?: generateDefaultLayoutParams()
        if (refreshView) addView(view, params) else addViewInLayout(view, -1, params, true)
    }

    fun refreshLayout() {
        refreshView = true
        requestLayout()
        invalidate()
    }

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val children = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != GONE }
        children.forEach { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
        val expandView = children.firstOrNull { it.tag == "EXPAND_VIEW_TAG" }
        // rows of items, each new row when the next item doesn't fit
        val rows = ArrayList<MutableList<View>>()
        var rowWidth = 0
        for (child in children) {
            if (child === expandView) continue
            val w = child.measuredWidth
            if (rows.isEmpty() || rowWidth + childSpacing + w > maxWidth) {
                rows.add(mutableListOf(child))
                rowWidth = w
            } else {
                rows.last().add(child)
                rowWidth += childSpacing + w
            }
        }
        val shown = ArrayList(rows.take(if (expand) expandRows else shrinkRows))
        if (expandView != null && rows.size > shrinkRows && shown.isNotEmpty()) {
            // the expand view ends the last row shown, in place of the items it pushes out
            val last = shown.last()
            while (last.isNotEmpty() && last.sumOf { it.measuredWidth + childSpacing } + expandView.measuredWidth > maxWidth) {
                last.removeAt(last.size - 1)
            }
            last.add(expandView)
        }
        places.clear()
        var top = paddingTop
        var width = 0
        shown.forEachIndexed { index, row ->
            if (index > 0) top += rowSpacing
            var left = 0
            row.forEach {
                places[it] = left to top
                left += it.measuredWidth + childSpacing
            }
            width = maxOf(width, left - childSpacing)
            top += row.maxOf { it.measuredHeight }
        }
        val contentWidth = if (maxWidth == Int.MAX_VALUE) width else maxWidth
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(top + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val place = places[child]
            if (place == null) {
                child.layout(0, 0, 0, 0)
                continue
            }
            val (x, y) = place
            val left = if (rtl) width - paddingRight - x - child.measuredWidth else paddingLeft + x
            child.layout(left, y, left + child.measuredWidth, y + child.measuredHeight)
        }
    }
}

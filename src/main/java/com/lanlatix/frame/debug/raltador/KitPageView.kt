/*
 * Lets the user tap a point and step through the content views under it. The full-screen layer's
 * touch listener calls select on each finger lift, and select walks the content tree and stores
 * the hits. page moves an index over them. Every change reports the current view and the full list
 * to the bound callback.
 */
package com.lanlatix.frame.debug.raltador

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The view-check page: a transparent layer over the activity. A touch picks the views of the
 * activity's content under the finger (innermost first); next/prev page through them and the
 * bound [CheckInfoCallback] shows the current one.
 */
class KitPageView : KitView() {

    interface CheckInfoCallback {
        fun updateCheckInfo(view: View?, checkViewList: List<View>)
    }

    private var callback: CheckInfoCallback? = null
    private var candidates: List<View> = emptyList()
    private var index = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun createView(context: Context?, parent: FrameLayout?): View? = View(context).apply {
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) select(event.rawX.toInt(), event.rawY.toInt())
            // Returning true consumes every touch, so views below the layer get none while it is
            // shown.
            true
        }
    }

    override fun configureLayout(params: KitLayoutParams) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun bindCheckInfo(callback: CheckInfoCallback) {
        this.callback = callback
        // Binding reports at once, so a callback bound late still sees the current selection.
        notifyCallback()
    }

    fun showNextPage() = page(1)

    fun showPrevPage() = page(-1)

    private fun page(step: Int) {
        if (candidates.isEmpty()) return
        // Adding size before the modulo keeps the index non-negative: with 3 views at index 0,
        // step -1 gives (0 - 1 + 3) % 3 = 2.
        index = (index + step + candidates.size) % candidates.size
        notifyCallback()
    }

    private fun select(x: Int, y: Int) {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val found = mutableListOf<View>()
        collect(content, x, y, found)
        // collect adds each parent before its children, so the reversed list puts the innermost
        // view first.
        candidates = found.reversed()
        index = 0
        notifyCallback()
    }

    private fun collect(view: View, x: Int, y: Int, into: MutableList<View>) {
        // Hidden views are skipped, and so is the kit's own frame with its subtree.
        if (view.visibility != View.VISIBLE || view is KitFrameLayout) return
        val rect = Rect()
        // A view whose visible rect misses the point is dropped with its whole subtree.
        if (!view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return
        into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), x, y, into)
    }

    private fun notifyCallback() {
        callback?.updateCheckInfo(candidates.getOrNull(index), candidates)
    }
}

/*
 * Holds layout-hosted floating views and keeps them in the fixed order of a list of view ids,
 * inserting each new view beside its nearest neighbour from that list already present. As the
 * FloatViewCallback host it adds and removes views directly, and finds a view by window type among
 * its current children. A LayoutTransition slides appearing children in from above and fades out
 * those leaving. The transition is turned off on pause and turned back on when window visibility
 * is set.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import app.commonui.resources.ResourceHelper
import app.floatwindow.FloatViewCallback
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class FloatLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr),
    FloatViewCallback<BaseLayoutFloatView> {

    /**
     * Display order: a view's position in this array decides where it goes among the children.
     */
    private val childViewIds = intArrayOf(
        R.id.id_float_incoming_view,
        R.id.id_float_message_view,
        R.id.id_float_s_vip_level_up_view,
        R.id.id_float_common_upgrade_view,
        R.id.id_float_wealth_level_upgrade_view,
        R.id.id_float_rocket_view,
        R.id.id_float_send_gift_view
    )

    /**
     * Maps each listed id to its array position; filled on the first lookup.
     */
    private val indexById = SparseIntArray()

    private val layoutTransition: LayoutTransition

    init {
        layoutTransition = LayoutTransition().apply {
            setDuration(300)

            // Appearing views start one float-view height above and at half opacity and end in
            // place over 300 ms.
            val translateProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -ResourceHelper.getDimension(R.dimen.top_float_view_height).toFloat(), 0f)
            val alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f)
            setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofPropertyValuesHolder(this, translateProperty, alphaProperty))
            setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, View.ALPHA, 1f, 0f))
        }
    }

    /**
     * Returns -1 for an id that is not in the list.
     */
    fun getIndexForViewId(@IdRes id: Int): Int {
        if (childViewIds.isEmpty()) {
            return -1
        }
        if (indexById.size() == 0) {
            childViewIds.forEachIndexed { index, reqId ->
                indexById.put(reqId, index)
            }
        }
        return indexById[id, -1]
    }

    /**
     * Searches outward from the id's slot, alternating one step earlier and one step later, until
     * a listed view is found among the descendants. An earlier neighbour means insert just after
     * it, a later one means insert at its index, and none means 0. E.g. with ids A,B,C,D, adding C
     * while B is absent finds D before A and returns D's index. An unlisted id starts at -1, so
     * only the later direction is searched, from the start of the list.
     */
    fun findInsertIndex(@IdRes id: Int): Int {
        if (id == View.NO_ID) {
            return -1
        }
        val index = getIndexForViewId(id)
        var forwardIndex = index
        var backwardIndex = index
        var reviseIndex = -1
        var backwardChildIndex = -1
        while (forwardIndex - 1 >= 0 || backwardIndex + 1 < childViewIds.size) {
            if (forwardIndex - 1 >= 0) {
                forwardIndex -= 1
                val forwardView = findViewById<View>(childViewIds[forwardIndex])
                if (forwardView != null) {
                    reviseIndex = indexOfChild(forwardView)
                    break
                }
            }
            if (backwardIndex + 1 < childViewIds.size) {
                backwardIndex += 1
                val backwardView = findViewById<View>(childViewIds[backwardIndex])
                if (backwardView != null) {
                    backwardChildIndex = indexOfChild(backwardView)
                    break
                }
            }
        }
        return if (reviseIndex != -1) {
            reviseIndex + 1
        } else if (backwardChildIndex == -1) {
            0
        } else {
            backwardChildIndex
        }
    }

    fun enableLayoutTransition() {
        setLayoutTransition(layoutTransition)
    }

    fun clearLayoutTransition() {
        setLayoutTransition(null)
    }

    override fun onViewRemoved(child: View?) {
    }

    override fun getContainer(): FloatLinearLayout {
        return this
    }

    /**
     * Returns an existing child whose data has the type, or null; no new view is built.
     */
    override fun createFloatView(type: FloatWindowType): BaseLayoutFloatView? {
        return children.find {
            it is BaseLayoutFloatView && it.baseFloatData.windowType == type
        } as? BaseLayoutFloatView
    }

    override fun onPause() {
        // Changes made while paused are not animated.
        clearLayoutTransition()
    }

    override fun setWindowVisibility(visibility: Int) {
        layoutDirection = visibility
        enableLayoutTransition()
    }

    override fun addFloatView(view: BaseLayoutFloatView) {
        // The position comes from findInsertIndex using the view's own id; the view's layout
        // direction is reset to locale before it is added with its own layout params.
        val index = findInsertIndex(view.id)
        view.layoutDirection = LAYOUT_DIRECTION_LOCALE
        addView(view, index, view.getFloatLayoutParams())
    }

    override fun removeFloatView(view: BaseLayoutFloatView) {
        removeView(view)
    }

    override fun canAttachView(view: BaseLayoutFloatView): Boolean {
        // True only when the view is already a direct child.
        return indexOfChild(view) != -1
    }
}

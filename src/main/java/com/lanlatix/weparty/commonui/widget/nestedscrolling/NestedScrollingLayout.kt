/*
 * A FrameLayout nested-scroll parent that splits vertical scrolling between an outer list
 * (optionally inside a SmartRefreshLayout), an inner content list and a header whose top it reads.
 * It accepts only vertical nested scrolls and acts solely in onNestedPreScroll. There, the
 * header's top compared with topPadding picks which list moves and how much goes into consumed[1];
 * the post-scroll and fling callbacks do nothing. The header and content list arrive through a
 * RecyclerViewModel observed after setTarget, and the outer list and refresh layout through
 * setParentRecyclerView. Until a header arrives, pre-scroll does nothing.
 */
package com.lanlatix.weparty.commonui.widget.nestedscrolling

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.viewmodel.CommonViewModelFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.abs
import app.viewmodel.recycler.RecyclerViewModel

class NestedScrollingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    /**
     * Header top at which the header counts as pinned. It is compared exactly, so the pinned
     * branches run only when top equals it.
     */
    private var topPadding: Int = 0

    private val parentHelper = NestedScrollingParentHelper(this)
    private var headerView: View? = null
    private var contentRecyclerView: RecyclerView? = null
    private var parentRecyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var viewModel: RecyclerViewModel? = null


    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Requires axes to be exactly vertical; a request that also includes horizontal is
        // refused.
        return axes == View.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Without a header nothing is consumed and the child scrolls alone.
        val top = headerView?.top ?: return
        // Dispatch depends on which tracked view started the scroll; other nested children are
        // ignored.
        when (target) {
            contentRecyclerView -> {
                // contentRecyclerView 专属
                consumeContentScroll(top, dy, consumed)
            }

            parentRecyclerView -> {
                consumeParentScroll(top, dy, consumed)
            }

            refreshLayout -> {
                consumeRefreshScroll(top, dy, consumed)
            }

            else -> {
                /* do nothing */
            }
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // 重置
        parentHelper.onStopNestedScroll(target, type)
    }

    companion object

    fun consumeParentScroll(top: Int, dy: Int, consumed: IntArray) {
        when {
            // Nothing is scrolled here. With top 30 and dy 50, 20 is reported consumed and the
            // outer list scrolls the other 30 itself.
            top != topPadding -> {
                // headerView还没到{topPadding}的位置
                if (top < dy) {
                    // top位置小于dy 则计算消耗=dy-top
                    consumed[1] = dy - top
                }
            }

            // With the header pinned, every positive dy is passed to the content list and fully
            // consumed.
            dy > 0 -> {
                contentRecyclerView?.scrollBy(0, dy)
                consumed[1] = dy
            }

            else -> {
                // A negative dy goes to the content list only while it can still move; otherwise
                // the outer list scrolls itself.
                if (contentRecyclerView?.canScrollVertically(dy) == true) {
                    consumed[1] = dy
                    contentRecyclerView?.scrollBy(0, dy)
                }
            }
        }
    }

    fun consumeRefreshScroll(top: Int, dy: Int, consumed: IntArray) {
        when {
            top != topPadding -> {
                when {
                    // Example: top 30 and dy 50 scroll the outer list 30 and report 20 consumed;
                    // dy 10 goes wholly to the outer list.
                    dy >= 0 -> {
                        if (top <= dy) {
                            parentRecyclerView?.scrollBy(0, top)
                            consumed[1] = dy - top
                        } else {
                            consumed[1] = dy
                            parentRecyclerView?.scrollBy(0, dy)
                        }
                    }

                    else -> {
                        consumed[1] = dy
                        parentRecyclerView?.scrollBy(0, dy)
                    }
                }
            }

            // With the header pinned and dy negative, when the content offset is below abs(dy),
            // the content is scrolled to its start and the outer list takes the rest. For example,
            // offset 10 and dy -40 give -10 and -30, with all -40 consumed; otherwise nothing is
            // consumed here.
            dy < 0 -> {
                val computeVerticalScrollOffset =
                    contentRecyclerView?.computeVerticalScrollOffset() ?: 0
                if (computeVerticalScrollOffset < abs(dy)) {
                    contentRecyclerView?.scrollBy(0, -computeVerticalScrollOffset)
                    parentRecyclerView?.scrollBy(
                        0,
                        -(abs(dy) - computeVerticalScrollOffset)
                    )
                    consumed[1] = dy
                }
            }
        }
    }

    fun consumeContentScroll(top: Int, dy: Int, consumed: IntArray) {
        when {
            top != topPadding -> {
                when {
                    dy < 0 -> {
                        if (refreshLayout != null) {
                            // A null outer list counts as scrollable. When the outer list cannot
                            // move up, a refresh starts and the scroll is not consumed.
                            val canScrollVertically = parentRecyclerView?.canScrollVertically(dy) != false
                            if (canScrollVertically) {
                                consumed[1] = dy
                                parentRecyclerView?.scrollBy(0, dy)
                            } else {
                                refreshLayout?.autoRefresh()
                            }
                        } else {
                            consumed[1] = dy
                            parentRecyclerView?.scrollBy(0, dy)
                        }
                    }

                    // Only dy 0 reaches this branch, as negative values are handled above.
                    dy < 1 -> {
                        parentRecyclerView?.scrollBy(0, dy)
                        consumed[1] = dy
                    }

                    // The outer list takes the whole step while it stays short of the header
                    // reaching topPadding: with top 100 and padding 20, dy 50 fits under 80.
                    dy < top - topPadding -> {
                        consumed[1] = dy
                        parentRecyclerView?.scrollBy(0, dy)
                    }

                    else -> {
                        // Larger steps scroll the outer list exactly far enough to pin the header:
                        // dy 100 scrolls it 80 and reports 20 consumed.
                        parentRecyclerView?.scrollBy(0, top - topPadding)
                        consumed[1] = dy - (top - topPadding)
                    }
                }
            }

            // Same split as the refresh case: the content goes back to its start and the remainder
            // goes to the outer list.
            dy < 0 -> {
                val computeVerticalScrollOffset =
                    contentRecyclerView?.computeVerticalScrollOffset() ?: 0
                if (computeVerticalScrollOffset < abs(dy)) {
                    contentRecyclerView?.scrollBy(0, -computeVerticalScrollOffset)
                    parentRecyclerView?.scrollBy(
                        0,
                        -(abs(dy) - computeVerticalScrollOffset)
                    )
                    consumed[1] = dy
                }
            }
        }
    }

    fun setParentRecyclerView(view: RecyclerView?, refreshLayout: SmartRefreshLayout? = null) {
        // refreshLayout defaults to null, so a call without it clears one set earlier.
        this.parentRecyclerView = view
        this.refreshLayout = refreshLayout
    }

    fun setTarget(target: LifecycleOwner?) {
        // The model comes from the activity's or fragment's own ViewModelProvider with
        // CommonViewModelFactory, so views given the same owner share it. A null owner or any
        // other kind of owner throws.
        viewModel = when (target) {
            is FragmentActivity -> {
                val viewModelProvider = ViewModelProvider(target, CommonViewModelFactory())
                viewModelProvider[RecyclerViewModel::class.java]
            }

            is Fragment -> {
                val viewModelProvider = ViewModelProvider(target, CommonViewModelFactory())
                viewModelProvider[RecyclerViewModel::class.java]
            }

            else -> {
                throw IllegalArgumentException("target must be FragmentActivity or Fragment")
            }
        }
        
        viewModel?.apply {
            // The observers follow the target's lifecycle. Each call adds another pair, and later
            // values replace the tracked header and content list.
            recyclerLiveData.observe(target) {
                contentRecyclerView = it
            }
            viewLiveData.observe(target) {
                headerView = it
            }
        }
    }

    fun setTopPadding(value: Int) {
        topPadding = value
    }
}

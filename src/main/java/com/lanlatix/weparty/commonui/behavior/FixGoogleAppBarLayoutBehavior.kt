/*
 * Extends the Material AppBarLayout behavior so that a fling still running inside the base
 * behavior is cancelled when a finger goes down or a nested scroll starts. The cancel step reaches
 * private base-class fields by reflection. It first tries the current field names and then falls
 * back to older prefixed ones. Two flags work together across calls: onNestedPreScroll sets one
 * during non-touch scrolling, and onInterceptTouchEvent copies it into the other. Pre-scroll and
 * scroll forwarding then stays off until onStopNestedScroll clears both flags.
 */
package com.lanlatix.weparty.commonui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import log.logError
import com.google.android.material.appbar.AppBarLayout
import java.lang.reflect.Field

/**
 * 修复Google提供的AppBarLayout.Behavior在嵌套滚动时的问题：开始触摸或嵌套滚动前先停止惯性滑动
 */
class FixGoogleAppBarLayoutBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs) {

    /**
     * True while nested pre-scroll and scroll must not reach the base behavior. It is copied from
     * nonTouchScrolling on every intercepted touch event and reset only in onStopNestedScroll.
     */
    private var scrollBlocked: Boolean = false

    /**
     * Turns true at the first TYPE_NON_TOUCH pre-scroll, a fling from the scrolling child, and
     * stays true until onStopNestedScroll.
     */
    private var nonTouchScrolling: Boolean = false

    // 通过反射获取父类中的fling任务字段，找不到时使用旧版本的字段名
    private fun getFlingRunnableField(): Field? {
        // The current name is looked up three classes above this one, but the fallback looks only
        // two classes up. If the fallback also fails, its NoSuchFieldException escapes to the
        // catch in stopFling.
        val clazz = FixGoogleAppBarLayoutBehavior::class.java
        return clazz.superclass?.superclass?.superclass
            ?.run {
                try {
                    getDeclaredField("flingRunnable")
                } catch (e: NoSuchFieldException) {
                    "FixGoogleAppBarLayoutBehavior".logError("getFlingRunnable:${e.message}")
                    clazz.superclass?.superclass?.getDeclaredField("mFlingRunnable")
                }
            }
    }

    // 通过反射获取父类中的scroller字段，找不到时使用旧版本的字段名
    private fun getScrollerField(): Field? {
        val clazz = FixGoogleAppBarLayoutBehavior::class.java
        return clazz.superclass?.superclass?.superclass
            ?.run {
                try {
                    getDeclaredField("scroller")
                } catch (e: NoSuchFieldException) {
                    "FixGoogleAppBarLayoutBehavior".logError("getFlingRunnable:${e.message}")
                    clazz.superclass?.superclass?.getDeclaredField("mScroller")
                }
            }
    }

    /**
     * Removes the posted fling runnable from the app bar and clears the field, then aborts the
     * scroller if it is still animating. Any reflection failure is logged and swallowed, so a
     * missing field simply leaves the fling running.
     */
    private fun stopFling(appBarLayout: AppBarLayout) {
        try {
            getFlingRunnableField()?.let {
                it.isAccessible = true
                // get(this) reads the value held by this behavior instance. A null or non-Runnable
                // value is left untouched.
                val fieldObject = it.get(this)
                if (fieldObject is Runnable) {
                    appBarLayout.removeCallbacks(fieldObject)
                    it.set(this, null)
                }
            }
            getScrollerField()?.let {
                it.isAccessible = true
                val toStop = it.get(this)
                // Only an unfinished OverScroller is aborted, and abortAnimation jumps it to its
                // final position.
                if (toStop is OverScroller && !toStop.isFinished) {
                    toStop.abortAnimation()
                }
            }
        } catch (e: NoSuchFieldException) {
            "FixGoogleAppBarLayoutBehavior".logError("stopAppbarLayoutFling:${e.message}")
        } catch (e: Exception) {
            "FixGoogleAppBarLayoutBehavior".logError("stopAppbarLayoutFling:${e.message}")
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // A touch arriving while a non-touch scroll runs blocks nested scrolling until
        // onStopNestedScroll.
        scrollBlocked = nonTouchScrolling
        // This holds the masked action, not a pointer index. Only ACTION_DOWN stops the fling, so
        // later moves and ups in the same gesture leave it alone.
        val pointerIndex = ev.actionMasked
        if (pointerIndex == MotionEvent.ACTION_DOWN) {
            stopFling(child)
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Stopping before delegating keeps an earlier app-bar fling from moving the bar while the
        // new nested scroll drives it.
        stopFling(child)
        return super.onStartNestedScroll(
            parent,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Example: a list fling sends TYPE_NON_TOUCH pre-scrolls, so this flag becomes true. If a
        // finger lands before onStopNestedScroll, the next onInterceptTouchEvent sets
        // scrollBlocked. After that, pre-scrolls and scrolls are not forwarded until the stop.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchScrolling = true
        }
        // While blocked, nothing is written into consumed, so the target keeps the whole dy.
        if (!scrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // This uses the same gate as the pre-scroll, so unconsumed distance is not applied to the
        // app bar while blocked.
        if (!scrollBlocked) {
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
            )
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        // This is the only place either flag goes back to false, which ends any block before the
        // next nested scroll.
        this.nonTouchScrolling = false
        this.scrollBlocked = false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Exceptions from the base touch handling are logged and reported as an unhandled event
        // instead of propagating.
        return try {
            super.onTouchEvent(parent, child, ev)
        } catch (e: Exception) {
            "FixGoogleAppBarLayoutBehavior".logError("onTouchEvent ${e.message}")
            false
        }
    }

    companion object {
    }
}

/*
 * Extension helpers for Android views: visibility switches, finding a BaseActivity through a
 * context's wrapper chain, inflation, touch-area growth, multi-tap detection, a scale pulse,
 * rounded clipping, layout requests that defer themselves, and background colour sampling. The
 * colour sampler runs on pre-draw callbacks. Each pre-draw may start one coroutine in the view's
 * scope, and that coroutine loops in rounds. Each round captures a bitmap from every texture,
 * surface or PAG descendant and then from the view itself, takes its dominant colour and passes it
 * to the caller, until the caller accepts one or the round limit is reached.
 */
package com.lanlatix.weparty.commonui.ext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.Interpolator
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.listener.doOnPreDrawUntil
import com.lanlatix.weparty.util.dominantColor
import com.lanlatix.weparty.util.fetchBgBitmap
import com.tencent.libtcpag.PAGImageView
import kotlinx.coroutines.launch
import viewscope.viewScope

/**
 * The lifecycle state is at least INITIALIZED in every state except DESTROYED. The result is false
 * when the view tree has no lifecycle owner or reading the state throws.
 */
fun View.isLifecycleActive(): Boolean {
    val activity = findViewTreeLifecycleOwner() ?: return false
    return try {
        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
    } catch (e: Exception) {
        Log.e("View", "isValid return false, for ${e.message}", e)
        false
    }
}

fun View.updateVisibility(visible: Boolean) {
    if (visible) {
        setVisible()
    } else {
        setGone()
    }
}

/**
 * The flag is inverted against its neighbours: true gives INVISIBLE and false gives VISIBLE.
 */
fun View.setVisibleOrInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * Follows baseContext through each ContextWrapper. The first context that is not a wrapper ends
 * the walk and returns null, so an application context yields null.
 */
fun View.findBaseActivity(): BaseActivity? {
    var ctx: Context? = context
    while (ctx is ContextWrapper) {
        if (ctx is BaseActivity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}

fun Context.unwrapBaseActivity(): BaseActivity? {
    var ctx: Context = this
    while (ctx is ContextWrapper) {
        if (ctx is BaseActivity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}

fun View.getLayoutInflater(): LayoutInflater = context.inflaterFrom()

fun Context.inflaterFrom(): LayoutInflater = LayoutInflater.from(this)

fun Activity.getContentView(): View? = findViewById(android.R.id.content)

/**
 * Null views and views that already have a parent are skipped, because addView throws for a view
 * that is still attached elsewhere.
 */
fun ViewGroup.addViewIfNoParent(view: View?) {
    if (view == null) {
        return
    }
    if (view.parent != null) {
        return
    }
    addView(view)
}

fun View.postSafely(action: Runnable) {
    post { runOnUiThread(action) }
}

fun View.setOnTouchDelegate(extraPx: Int) {
    (parent as? View)?.let { parentView ->
        parentView.post {
            val bounds = Rect()
            getHitRect(bounds)
            // Each side grows by extraPx; for example, a rect of (10,10,50,50) with extraPx 8
            // becomes (2,2,58,58).
            bounds.top -= extraPx
            bounds.bottom += extraPx
            bounds.left -= extraPx
            bounds.right += extraPx
            // A parent holds one touch delegate, so calling this on a second child replaces the
            // first child's delegate.
            parentView.touchDelegate = TouchDelegate(bounds, this)
        }
    }
}

fun View.getBoundsRect(): Rect {
    // Layout positions relative to the parent, not screen coordinates.
    return Rect(left, top, right, bottom)
}

/**
 * Invokes [callback] once [clicks] taps happen within clicks * interval milliseconds.
 */
fun View.setContinueClicksListener(clicks: Int = 10, interval: Long = 300L, callback: (View) -> Unit) {
    // With the defaults, ten taps must fall within 3000 ms.
    val threshold = clicks * interval
    val times = LongArray(clicks)
    setOnClickListener {
        // The array is a sliding window of the last `clicks` tap times: shift left, then put the
        // newest at the end.
        System.arraycopy(times, 1, times, 0, times.size - 1)
        times[times.size-1] = SystemClock.uptimeMillis()
        // Fires when the oldest stored tap is within the threshold. Zeroing the array afterwards
        // means a full new set of taps is needed to fire again.
        if (times[0] >= SystemClock.uptimeMillis() - threshold) {
            callback(this)
            for (i in times.indices) {
                times[i] = 0
            }
        }
    }
}

fun View.playScaleAnimation(scale: Float = 1.2f, duration: Long = 300L, interpolator: Interpolator? = null) {
    val animatorSet = AnimatorSet()
    // Each axis goes from 1 up to scale and back to 1 in a single animator.
    val scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, scale, 1f)
    val scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, scale, 1f)
    animatorSet.setDuration(duration)
    if (interpolator != null) {
        animatorSet.interpolator = interpolator
    }
    animatorSet.playTogether(scaleX, scaleY)
    animatorSet.start()
}

fun View.setRoundedOutline(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Width and height are read each time the outline is requested, so the rounded clip
            // follows later size changes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * On each pre-draw, samples the surface views and this view until [callback] reports
 * an update or [fetchMaxThreshold] rounds have been tried.
 */
fun View.fetchBgBaseColor(fetchMaxThreshold: Int = 50, baseAreaGet: (Bitmap) -> Rect? = { null }, callback: (Pair<Int?, Bitmap?>) -> Boolean) {
    // These locals are shared by the pre-draw lambda and the coroutine: the done flag, a guard
    // against a second job, and the round count.
    var bgBaseColorUpdated = false
    var inJob = false
    var tryCount = 0
    val wrapCallback = { pair: Pair<Int?, Bitmap?> ->
        bgBaseColorUpdated = bgBaseColorUpdated || callback.invoke(pair)
    }
    doOnPreDrawUntil {
        // A job starts only when no job is running and no colour has been accepted yet.
        if (!inJob && !bgBaseColorUpdated) {
            viewScope().launch {
                inJob = true
                while (!bgBaseColorUpdated) {
                    val list = collectSurfaceViews(this@fetchBgBaseColor as? ViewGroup).toMutableList()
                    list.add(this@fetchBgBaseColor)
                    val iterator = list.iterator()
                    // The list is rebuilt each round so newly added surfaces are included. The
                    // scan stops partway as soon as a colour is accepted.
                    while (iterator.hasNext() && !bgBaseColorUpdated) {
                        val view = iterator.next()
                        suspendFetchBgBaseColor(view, baseAreaGet, wrapCallback)
                    }
                    // Each finished round counts as one try. At the 50th by default, the flag is
                    // set even without success, which ends the loop.
                    bgBaseColorUpdated = bgBaseColorUpdated || ++tryCount >= fetchMaxThreshold
                }
                inJob = false
            }
        }
        // The done flag is returned to doOnPreDrawUntil.
        bgBaseColorUpdated
    }
}

/**
 * Depth-first: a matching view is added before its own descendants. Views that are not ViewGroups
 * add nothing below themselves.
 */
private fun collectSurfaceViews(root: ViewGroup?): List<View> {
    root ?: return emptyList()
    val list = mutableListOf<View>()
    root.children.forEach { child ->
        if (child is TextureView || child is SurfaceView || child is PAGImageView) {
            list.add(child)
        }
        val subList = collectSurfaceViews(child as? ViewGroup)
        if (subList.isNotEmpty()) {
            list.addAll(subList)
        }
    }
    return list
}

private suspend fun suspendFetchBgBaseColor(view: View, baseAreaGet: (Bitmap) -> Rect?, callback: (Pair<Int?, Bitmap?>) -> Unit) {
    fetchBgBitmap(view) { bitmap ->
        var pair: Pair<Int?, Bitmap?>
        try {
            pair = if (bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0) {
                // With no region given, the whole bitmap is used. For example, a rect of
                // (0,0,100,40) reads 4000 pixels, with the row stride equal to the rect width.
                val baseRect = baseAreaGet(bitmap) ?: Rect(0, 0, bitmap.width, bitmap.height)
                val width = baseRect.width()
                val height = baseRect.height()
                val pixels = IntArray(width * height)
                bitmap.getPixels(pixels, 0, width, baseRect.left, baseRect.top, width, height)
                val color = dominantColor(pixels)
                val newBitmap = Bitmap.createBitmap(bitmap, baseRect.left, baseRect.top, width, height)
                Pair(color, newBitmap)
            } else {
                Pair(null, null)
            }
        }catch (e: Exception) {
            pair = Pair(null, null)
        }
        callback.invoke(pair)
        // The captured bitmap is recycled right after the callback returns.
        bitmap?.recycle()
    }
}

fun View.safeRequestLayout() {
    // When a request is blocked, it is posted to run on a later pass of the message queue.
    if (isSafeToRequestLayout(this)) {
        requestLayout()
    } else {
        post {
            requestLayout()
        }
    }
}

private fun isSafeToRequestLayout(view: View): Boolean {
    if (!view.isInLayout) {
        // view is not currently in layout, permit requestLayout call
        var parent = view.parent
        // Walks every ancestor through ViewParent until the parent is null.
        while (parent != null) {
            if (parent.isLayoutRequested) {
                // view's parent already has a pending layout request, block this one
                return false
            }
            parent = parent.parent
        }
    } else {
        // view is currently in layout, only permit requestLayout call if
        // it's the view currently being laid out
        if (view.isLayoutRequested) {
            // block requestLayout call on that view
            return false
        }
    }

    return true
}

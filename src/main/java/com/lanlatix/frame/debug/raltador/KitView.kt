/*
 * Puts a subclass's view inside a frame of its own. attachTo records the activity and bundle, runs
 * the subclass hooks in a fixed order, adds the frame to the given parent and positions it from
 * one shared layout-params object. detach reverses this. That params object lives as long as the
 * KitView, so values set in configureLayout or later through iconLayoutParams stay until
 * applyIconLayout copies them into the frame again.
 */
package com.lanlatix.frame.debug.raltador

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.raltador.RaltaDorManager

/**
 * A debug-kit view floating over one activity's content. The manager creates it (onCreate,
 * createView, bindViews, configureLayout), adds it to the activity's content frame
 * (onViewAttached) and removes it again (onViewDetached, onDestroyed).
 */
abstract class KitView {
    var activity: Activity? = null
        private set
    var bundle: Bundle? = null
        private set
    private var root: FrameLayout? = null
    private var content: View? = null
    /**
     * This one object is changed in place by configureLayout and by callers of iconLayoutParams,
     * and applyIconLayout reads it each time it is called.
     */
    private val layoutParams = KitLayoutParams()

    val context: Context? get() = activity
    val resources: Resources? get() = activity?.resources

    /** Distance of the content frame from the top of the window (px). */
    val topOffset: Int
        get() = IntArray(2).also { root?.getLocationInWindow(it) }[1]

    open fun onCreate(context: Context?) {}

    abstract fun createView(context: Context?, parent: FrameLayout?): View?

    open fun bindViews(parent: FrameLayout?) {}

    open fun configureLayout(params: KitLayoutParams) {}

    open fun isVisibleByDefault(): Boolean = true

    open fun onViewAttached() {}

    open fun onViewDetached() {}

    open fun onDestroyed() {}

    fun contentView(): View? = content

    fun hostActivity(): Activity? = activity

    fun hostResources(): Resources? = resources

    fun kitViewManager(): RaltaDorManager = com.lanlatix.frame.debug.raltador.kitViewManager

    fun iconLayoutParams(): KitLayoutParams = layoutParams

    /** Applies [iconLayoutParams] to the view again. */
    fun applyIconLayout() {
        // Builds new FrameLayout params from width, height and gravity, with posX and posY as the
        // left and top margins. Before attachTo or after detach root is null, so nothing happens.
        root?.layoutParams = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.gravity).apply {
            leftMargin = layoutParams.posX
            topMargin = layoutParams.posY
        }
    }

    fun <T : View> findViewById(id: Int): T? = content?.findViewById(id)

    fun postDelayed(action: () -> Unit, delayMillis: Long) {
        root?.postDelayed(action, delayMillis)
    }

    internal fun attachTo(activity: Activity, bundle: Bundle?, parent: FrameLayout) {
        this.activity = activity
        this.bundle = bundle
        onCreate(activity)
        val frame = KitFrameLayout(activity)
        root = frame
        // The created view is added only when createView returns non-null. Otherwise content stays
        // null and findViewById returns null.
        content = createView(activity, frame)?.also { frame.addView(it) }
        bindViews(frame)
        configureLayout(layoutParams)
        frame.visibility = if (isVisibleByDefault()) View.VISIBLE else View.GONE
        parent.addView(frame)
        // Runs after addView, so these params replace whatever params addView gave the frame.
        applyIconLayout()
        onViewAttached()
    }

    internal fun detach() {
        // The frame is removed only when its parent is a FrameLayout. The hooks run before the
        // references are cleared, so onViewDetached and onDestroyed can still reach the activity
        // and views.
        root?.let { (it.parent as? FrameLayout)?.removeView(it) }
        onViewDetached()
        onDestroyed()
        root = null
        content = null
        activity = null
    }
}

/*
 * Helpers for edge-to-edge layouts that read whether the system uses gesture navigation, hide the
 * navigation bar in that mode for windows, dialogs and popups, and fit views to system-bar insets.
 * The insets helpers record the view's padding, and margins where needed, once. They then install
 * an insets listener that adds the current insets to those saved values. Finally they ask for
 * insets to be dispatched now, or as soon as the view attaches.
 */
package com.lanlatix.frame.util

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.WindowInsetsControllerCompat

// config_navBarInteractionMode 为 2 时是手势导航
fun isGestureNavigationMode(context: Context): Boolean {
    return getNavigationBarMode(context) == 2
}

fun View.applyBottomSystemWindowInsetsPadding() {
    applySystemWindowInsetsPadding(
        applyLeft = false, applyTop = false, applyRight = false, applyBottom = true
    )
}

/**
 * Works only from API 30, through the platform controller; on older versions, or for a null popup
 * or one without a content view, it does nothing.
 */
fun PopupWindow?.hideNavigationBarsForPopup() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val context = this?.contentView?.context ?: return
        if (isGestureNavigationMode(context)) {
            this?.contentView?.windowInsetsController?.apply {
                hide(WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }
}

/**
 * Throws IllegalArgumentException when the layout params are not MarginLayoutParams, including
 * while they are still null.
 */
private fun View.getMargins(): MarginBounds {
    val params = layoutParams
    return if (params is ViewGroup.MarginLayoutParams) {
        MarginBounds(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
    } else {
        throw IllegalArgumentException("Invalid view layout params")
    }
}

fun View.applySystemWindowInsetsPadding(
    applyLeft: Boolean = false,
    applyTop: Boolean = false,
    applyRight: Boolean = false,
    applyBottom: Boolean = false,
) {
    // Captured once, so each insets pass adds to the original padding and not to the previous
    // result.
    val padding = getPadding()
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarInsets = insets.getInsets(Type.systemBars())
        view.setPadding(
            padding.minX + if (applyLeft) systemBarInsets.left else 0,
            padding.minY + if (applyTop) systemBarInsets.top else 0,
            padding.maxX + if (applyRight) systemBarInsets.right else 0,
            padding.maxY + if (applyBottom) systemBarInsets.bottom else 0
        )
        // Returned unconsumed, so child views still receive the same insets.
        insets
    }
    requestApplyWhenAttached()
}

/**
 * 手势导航模式下隐藏导航栏，滑动时临时显示
 */
fun hideNavigationBarOnGesture(context: Context, window: Window, view: View) {
    if (isGestureNavigationMode(context)) {
        val windowInsetsController = WindowInsetsControllerCompat(window, view)
        // Configure the behavior of the hidden system bars.
        windowInsetsController.hide(Type.navigationBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * 通用的安全边界兼容代码：记录 view 初始的 padding 和 margin，每次收到 insets 时连同它们一起传给 block
 */
fun View.applySystemWindowInsets(
    block: (view: View, insets: WindowInsetsCompat, padding: PaddingBounds, margin: MarginBounds) -> Unit,
) {
    val paddingBounds = getPadding()
    // Runs before the listener is set, so applySystemWindowInsets fails at once on views without
    // margin layout params, even if block only touches padding.
    val marginBounds = getMargins()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, paddingBounds, marginBounds)
        insets
    }
    requestApplyWhenAttached()
}

/**
 * requestApplyInsets has no effect before the view is in a window, so when needed the request
 * waits for the next attach.
 */
private fun View.requestApplyWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first makes the request run on the first attach only.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        }
        addOnAttachStateChangeListener(listener)
    }
}

private fun View.getPadding(): PaddingBounds {
    return PaddingBounds(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

/**
 * Reads the platform integer resource by name and returns 0 when the resource is absent
 * (getIdentifier gives 0) or when any step throws.
 */
fun getNavigationBarMode(context: Context): Int {
    return runCatching {
        val resource = context.resources
        val resourceId = resource.getIdentifier(
            "config_navBarInteractionMode", "integer", "android"
        )
        if (resourceId > 0) resource.getInteger(resourceId) else 0
    }.getOrDefault(0)
}

/**
 * Does nothing when any argument is null or the dialog has no window; otherwise its only effect is
 * hiding the navigation bar in gesture mode.
 */
fun applyInsetsToDialog(context: Context?, dialog: Dialog?, view: View?) {
    val window = dialog?.window
    if (context != null && window != null && view != null) {
        hideNavigationBarOnGesture(context, window, view)
    }
}

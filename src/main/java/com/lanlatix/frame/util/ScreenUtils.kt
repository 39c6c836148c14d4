/*
 * Converts between dp, sp and pixels using the application's display metrics, and reports screen
 * size, orientation, rotation and status bar height. Real display sizes are cached in sizeCache
 * per orientation, and the slot is chosen by getOrientationIndex. The property forms of width,
 * height and isLargeLayout call their functions again on every read. isLargeLayout depends on
 * RtlLanguages and is also used by UiUtils to mirror drawables.
 */
package com.lanlatix.frame.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Surface
import android.view.Window
import android.view.WindowManager

object ScreenUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val metrics = getDisplayMetrics()
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5, so 28.
        return (dp * metrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun pxToDp(px: Float): Int {
        val metrics = getDisplayMetrics()
        // With the same rounding, 28 px at density 2.75 gives 10.18 + 0.5, which becomes 10.
        return (px / metrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun spToPx(sp: Float): Int {
        val metrics = getDisplayMetrics()
        // applyDimension scales by the metrics' font scaling, and toInt truncates instead of
        // rounding.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            metrics
        ).toInt()
    }

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    /**
     * JvmName gives these getters distinct JVM names, so they do not clash with the
     * getScreenWidth, getScreenHeight and isLargeLayout functions.
     */
    val isLargeLayout: Boolean @JvmName("isLargeLayoutValue") get() = isLargeLayout()

    val screenWidth: Int @JvmName("screenWidthValue") get() = getScreenWidth()

    val screenHeight: Int @JvmName("screenHeightValue") get() = getScreenHeight()

    @JvmStatic
    fun getScreenWidth(): Int = getDisplayMetrics().widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = getDisplayMetrics().heightPixels

    fun getRealWidth(context: Context?): Int = getRealSize(context).x

    fun getRealHeight(context: Context?): Int = getRealSize(context).y

    @JvmStatic
    fun isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * True when RtlLanguages reports Arabic, Urdu or Persian.
     */
    @JvmStatic
    fun isLargeLayout(): Boolean = RtlLanguages.isArabic() || RtlLanguages.isUrdu() || RtlLanguages.isPersian()

    val resources: Resources
        get() = AppUtil.getAppContext().resources

    fun getConfiguration(): Configuration = resources.configuration

    fun getOrientation(): Int = getConfiguration().orientation

    @JvmStatic
    fun getStatusBarHeight(window: Window): Int {
        val rectangle = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        // The visible frame's top edge is tried first; it is 0 when nothing is laid out above the
        // window.
        var statusBarHeight = rectangle.top

        if (statusBarHeight == 0) {
            try {
                // Reflection on the internal dimen class is the second source, and any failure is
                // swallowed so the value stays 0.
                val clazz = Class.forName("com.android.internal.R\$dimen")
                val dimens = clazz.newInstance()
                val dimenId = clazz.getField("status_bar_height")[dimens].toString().toInt()
                statusBarHeight = resources.getDimensionPixelSize(dimenId)
            } catch (e: Exception) {
            }
        }

        if (statusBarHeight == 0) {
            // The public resource lookup is the last fallback; if the id is not found the result
            // stays 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }

        return statusBarHeight
    }

    @JvmStatic
    fun getActivityStatusBarHeight(activity: Activity): Int = getStatusBarHeight(activity.window)

    @JvmStatic
    fun getScreenRotationDegrees(): Int {
        // Stays 0 when there is no top activity or the display is at ROTATION_0.
        var rotationDegrees = 0
        AppUtil.getTopActivity()?.let { activity ->
            when (activity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> rotationDegrees = 90
                Surface.ROTATION_180 -> rotationDegrees = 180
                Surface.ROTATION_270 -> rotationDegrees = 270
                else ->  {}
            }
        }
        return rotationDegrees
    }

    @Suppress("DEPRECATION")
    fun getRealSize(context: Context?): Point {
        val orientationIndex = getOrientationIndex(context)
        // The Point is stored in the cache before it is filled, and the cache is never cleared.
        // Later calls for the same orientation return the first measured size, whatever context
        // they pass.
        return sizeCache[orientationIndex] ?: run {
            val size = Point()
            sizeCache[orientationIndex] = size
            val wm = if (context != null) {
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            } else {
                AppUtil.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            }
            if (wm == null) {
                // Without a WindowManager, the display metrics sizes are used instead of the real
                // display size.
                size.x = getScreenWidth()
                size.y = getScreenHeight()
            } else {
                wm.defaultDisplay.getRealSize(size)
            }
            size
        }
    }

    // Cached real screen sizes, index 0 for portrait and 1 for landscape
    private var sizeCache = arrayOfNulls<Point>(2)

    private fun getOrientationIndex(context: Context?): Int {
        // The passed context's configuration is preferred, otherwise the app's is used; any
        // orientation other than portrait maps to slot 1.
        return if ((context?.resources?.configuration ?: getConfiguration()).orientation == Configuration.ORIENTATION_PORTRAIT) 0 else 1
    }

    private fun getDisplayMetrics(): DisplayMetrics = resources.displayMetrics
}

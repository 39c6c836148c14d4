/*
 * Inspects views in activities: it decides whether a window is fullscreen, measures a view's
 * rectangle below the status bar, names ids and colors, and finds the app's content view under the
 * decor view. The fullscreen checks feed the bounds calculation, and id naming drives the
 * content-view search, which caches its result on the decor view.
 */
package app.debug.kit

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.AnyRes
import androidx.annotation.ColorInt
import com.lanlatix.frame.debug.R
import com.lanlatix.frame.debug.layoutborder.ViewBorderFrameLayout
import com.lanlatix.frame.util.ScreenUtils

internal object ViewInspector {

    /**
     * Shifting out 24 bits leaves the package byte, so 0x7f0a0012 gives 0x7f and passes, while any
     * id below 0x01000000 gives zero.
     */
    fun isPackagedResourceId(@AnyRes resId: Int): Boolean {
        return (resId ushr 24) != 0
    }

    fun isFullscreenContext(context: Context): Boolean {
        // Any one check suffices, but the last two need an Activity window, so other contexts
        // depend on the theme alone.
        return isThemeFullscreen(context) || hasFullscreenSystemUi(context) || isWindowFullscreenFlag(context)
    }

    fun isThemeFullscreen(context: Context): Boolean {
        val theme = context.theme ?: return false
        val typedValue = TypedValue()
        // References are not followed, so only a directly stored true boolean counts.
        if (theme.resolveAttribute(android.R.attr.windowFullscreen, typedValue, false)) {
            typedValue.coerceToString()
            if (typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0) {
                return true
            }
        }
        return false
    }

    fun hasFullscreenSystemUi(context: Context): Boolean {
        val window = (context as? Activity)?.window ?: return false
        val decorView = window.decorView ?: return false
        return (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    @Suppress("DEPRECATION")
    fun isWindowFullscreenFlag(context: Context): Boolean {
        val window = (context as? Activity)?.window ?: return false
        return (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values half up: 3dp at density 2.5 is 7.5,
        // then 8.0, so 8 px.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Starts from the screen position and, for an Activity not judged fullscreen, subtracts the
     * status bar height: a screen top of 300 with a 72 px bar gives a top of 228 and a bottom of
     * 228 plus the view height.
     */
    fun getViewBounds(view: View): Rect {
        val bounds = Rect()
        // Get the view's location on the screen
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        bounds.left = location[0]
        bounds.top = location[1]

        val context = view.context
        if (!isFullscreenContext(context)) {
            (context as? Activity)?.let {
                bounds.top -= ScreenUtils.getActivityStatusBarHeight(it)
            }
        }

        bounds.right = bounds.left + view.width
        bounds.bottom = bounds.top + view.height
        return bounds
    }

    // Format integer color to a hex string
    fun toHexColor(@ColorInt color: Int): String {
        // Masking drops the alpha byte, so 0x80FF0000 prints as #FF0000.
        return String.format("#%06X", (0xFFFFFF and color))
    }

    /**
     * Returns a space followed by package:type/entry, for example app:id/title, or an empty string
     * for NO_ID, for ids that are non-positive or have no package byte, and for names that cannot
     * be resolved.
     */
    fun getViewResourceName(view: View): String {
        val viewIDResId = view.id
        val builder = StringBuilder()
        if (viewIDResId != View.NO_ID) {
            val r = view.resources
            if (viewIDResId > 0) {
                if (isPackagedResourceId(viewIDResId) && r != null) {
                    val packageIdFlag = 0xFF000000.toInt() and viewIDResId
                    try {
                        // Framework ids become android and 0x7f ids become the fixed word app,
                        // whatever the real package is; findAppContentView matches on that app:id
                        // form.
                        val packageName = when (packageIdFlag) {
                            0x01000000 -> "android"
                            0x7f000000 -> "app"
                            else -> r.getResourcePackageName(viewIDResId)
                        }
                        val typeName = r.getResourceTypeName(viewIDResId)
                        val entryName = r.getResourceEntryName(viewIDResId)
                        builder.append(" ")
                            .append(packageName)
                            .append(":")
                            .append(typeName)
                            .append("/")
                            .append(entryName)
                    } catch (e: Resources.NotFoundException) {
                        // do nothing
                    }
                }
            }
        }
        return builder.toString()
    }

    /**
     * Returns the decor tag cache if it is set; otherwise it takes the first decor child that is a
     * FrameLayout or an unnamed LinearLayout, using the first child of a border wrapper instead. A
     * decor view that is not a FrameLayout gives null.
     */
    fun findAppContentView(activity: Activity): View? {
        val decorView = activity.window.decorView
        val decorViewGroup = decorView as? FrameLayout
        val cacheView = decorViewGroup?.getTag(R.id.kit_app_content_view_id) as? View
        if (cacheView != null) {
            return cacheView
        }
        val decorViewChildCount = decorViewGroup?.childCount ?: 0
        for (i in 0 until decorViewChildCount) {
            val child = decorViewGroup?.getChildAt(i)
            val statusBar = if (child is LinearLayout) {
                TextUtils.isEmpty(getViewResourceName(child).trim { it <= ' ' })
            } else {
                false
            }
            if (statusBar || child is FrameLayout) {
                val resourceName = getViewResourceName(child!!).trim { it <= ' ' }
                val result = if (resourceName == "app:id/kit_view_border_id") {
                    // ViewBorderFrameLayout, get first child view as content view
                    if (child is ViewBorderFrameLayout) {
                        child.getChildAt(0)
                    } else {
                        child
                    }
                } else {
                    child
                }
                // Only a non-null result is cached, so later calls skip the scan, while an empty
                // border wrapper returns null and is searched again next time.
                result?.let { decorViewGroup?.setTag(R.id.kit_app_content_view_id, it) }
                return result
            }
        }
        return null
    }

}

package systemui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Status and navigation bar set-up shared by the activities: the content is drawn behind
 * transparent bars with dark bar icons.
 */
object SystemUiHelper {

    /** Transparent status bar with dark icons. */
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** As [setup], and the navigation bar too. */
    @JvmStatic
    fun setupSystemBars(activity: Activity) {
        setup(activity)
        val window = activity.window
        window.navigationBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
    }

    @JvmStatic
    fun statusBarHeight(context: Context?): Int = context?.getSystemStatusBarHeight() ?: 0
}

/** Height of the status bar from the framework's dimension, 0 when it has none. */
fun Context.getSystemStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/*
 * Decides whether an activity is the debug detail screen by comparing its simple class name with a
 * one-entry list.
 */
package app.debug.kit

import android.app.Activity
import android.text.TextUtils

private const val DEBUG_ACTIVITY_NAME = "DebugDetailActivity"

fun isDebugActivity(activity: Activity): Boolean {
    val debugActivityName = arrayOf(
        DEBUG_ACTIVITY_NAME
    )
    for (name in debugActivityName) {
        // Only the simple name is compared, so a class with that name in any package matches.
        if (TextUtils.equals(activity.javaClass.simpleName, name)) {
            return true
        }
    }
    return false
}

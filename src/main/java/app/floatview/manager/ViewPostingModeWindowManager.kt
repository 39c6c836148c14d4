/*
 * Defers the application-mode resume and pause handling by posting _onResume and _onPause onto the
 * activity's content view through postSafely. When getContentView returns null, nothing is posted
 * and that callback is skipped.
 */
package app.floatview.manager

import android.app.Activity
import com.lanlatix.weparty.commonui.ext.getContentView
import com.lanlatix.weparty.commonui.ext.postSafely
import com.lanlatix.weparty.commonui.widget.floatview.mode.ApplicationModeWindowManager

class ViewPostingModeWindowManager : ApplicationModeWindowManager() {

    override fun onActivityResume(activity: Activity) {
        activity.getContentView()?.postSafely {
            _onResume(activity)
        }
    }

    override fun onActivityPause(activity: Activity) {
        activity.getContentView()?.postSafely {
            _onPause(activity)
        }
    }

    companion object
}

/*
 * On Google service connection, reports a launch stat flagged by whether this is the first launch.
 */
package app.googleservice

import com.lanlatix.frame.googleservice.ServiceCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.stat.StatReporter

class GoogleLoginCallback : ServiceCallback {
    override fun onConnected() {
        StatReporter.reportLaunch(AppUtil.isFirstLaunch)
    }
}

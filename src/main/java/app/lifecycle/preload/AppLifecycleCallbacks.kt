/*
 * Callbacks around the app's lifecycle; only onProcessStart defaults to doing nothing.
 */
package app.lifecycle.preload

import android.app.Application

interface AppLifecycleCallbacks {
    fun onProcessStart() {}
    fun onAppCreate(app: Application)
    fun onAppTerminate(app: Application)
}

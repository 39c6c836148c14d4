package app.provider

import android.app.Application
import com.lanlatix.weparty.App

/**
 * Returns App.instance on every call; this class creates nothing of its own.
 */
class ApplicationProvider : com.lanlatix.frame.aab.ApplicationProvider {
    override fun getApplication(): Application {
        return App.instance
    }
}

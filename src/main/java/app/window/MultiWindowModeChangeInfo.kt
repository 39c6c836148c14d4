/*
 * Carries a multi-window mode change to listeners. newConfig is set only through the secondary
 * constructor, which requires API 26 or above.
 */
package app.window

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi

class MultiWindowModeChangeInfo(val inMultiWindowMode: Boolean) {
    @RequiresApi(Build.VERSION_CODES.O)
    var newConfig: Configuration? = null
        private set

    @RequiresApi(Build.VERSION_CODES.O)
    constructor(inMultiWindowMode: Boolean, newConfig: Configuration) : this(inMultiWindowMode) {
        this.newConfig = newConfig
    }
}

package app.largebitmap.hook

import android.content.Context
import com.lanlatix.frame.base.AppBase
import plugin.ApmPlugin

/**
 * The APM plugin that watches decoded bitmaps against their views; it runs only when its
 * DownsampleConfig is enabled (shouldDownsample applies the config's limits).
 */
open class LargeBitmapPlugin(val config: DownsampleConfig) : ApmPlugin() {

    override fun setup(context: Context): Boolean {
        AppBase.logger.i("LargeBitmapPlugin", "setup, enable:${config.enabled}")
        return config.enabled
    }
}

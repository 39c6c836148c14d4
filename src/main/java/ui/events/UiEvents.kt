package ui.events

import android.graphics.Rect
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData

/**
 * Events shared across the process, read as `UiEvents.xxx`.
 */
object UiEvents {
    /**
     * Null until something assigns it, so callers must check before invoking.
     */
    var rectProvider: (() -> Rect)? = null
    val refreshEvent = NoSendCacheMutableLiveData<Unit>()
    val closeEvent = NoSendCacheMutableLiveData<Unit>()
}

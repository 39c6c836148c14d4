package ui.events

import android.graphics.Rect
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData

/**
 * Null until something assigns it, so callers must check before invoking.
 */
var rectProvider: (() -> Rect)? = null
/**
 * Top-level values, so one instance is shared across the process.
 */
val refreshEvent = NoSendCacheMutableLiveData<Unit>()
val closeEvent = NoSendCacheMutableLiveData<Unit>()

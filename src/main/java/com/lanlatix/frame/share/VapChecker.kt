package com.lanlatix.frame.share

import android.net.Uri

/** Told the deep link an activity was opened with (the dynamic link's, or else the intent's data). */
fun interface VapChecker {
    fun onActivityParseIntent(uri: Uri?)
}

package com.lanlatix.weparty.commonui.util

import android.content.Context
import android.content.res.Configuration

object ScreenUtil {
    /** A large or extra-large screen, as the system classes it. */
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

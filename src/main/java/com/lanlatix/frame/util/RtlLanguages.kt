/*
 * Checks whether the default locale's language code is Persian, Urdu or Arabic, ignoring case;
 * each call reads the current default.
 */
package com.lanlatix.frame.util

import java.util.Locale

object RtlLanguages {
    fun isPersian(): Boolean = "fa".equals(Locale.getDefault().language, ignoreCase = true)
    fun isUrdu(): Boolean = "ur".equals(Locale.getDefault().language, ignoreCase = true)
    fun isArabic(): Boolean = "ar".equals(Locale.getDefault().language, ignoreCase = true)
}

/*
 * Declares one way for callers to get the Android Application instance.
 */
package com.lanlatix.frame.aab

import android.app.Application

interface ApplicationProvider {
    fun getApplication(): Application
}

/*
 * Checks that the app theme, applied through a ContextThemeWrapper, resolves the appcompat
 * colorPrimary attribute, and that the test application runs under the app's package name.
 */
package com.lanlatix.weparty

import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {

    @Test
    fun appThemeResolvesLibraryAttributesFromTheResourceApk() {
        val app = RuntimeEnvironment.getApplication()
        val themed = ContextThemeWrapper(app, R.style.AppTheme)
        val attrs = themed.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        assertTrue(attrs.hasValue(0))
        // TypedArray must be recycled after use, so it is released once the value has been
        // checked.
        attrs.recycle()
        assertEquals("com.lanlatix.weparty", app.packageName)
    }
}

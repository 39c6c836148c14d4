/*
 * Checks that XML preferences written through the platform move into the store chosen by
 * storageService on the first lookup of their name. That import copies strings, ints and string
 * sets, then empties the old file. A later lookup returns the same instance and does not import
 * again. Names beginning with pref are left where they are.
 */
package com.lanlatix.frame.storage

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.storageService
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App.getSharedPreferences hands every named lookup to storageService with the platform's as fallback. */
@RunWith(RobolectricTestRunner::class)
class StoragePrefsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Mirrors the app's own lookup: the lambda supplies the platform preferences as the fallback,
     * so the returned object shows which store storageService chose for this name.
     */
    private fun appPrefs(name: String): SharedPreferences =
        storageService.getSharedPreferences(name, Context.MODE_PRIVATE) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE)
        }

    @Test
    fun oldXmlPrefsMoveIntoMmkvOnceAndStayThere() {
        AppUtil.init(app)
        app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit()
            .putString("name", "lily").putInt("age", 20).putStringSet("tags", setOf("a", "b")).commit()

        val prefs = appPrefs("user_settings")
        // The returned object is not the platform preferences for the same name.
        assertNotSame(app.getSharedPreferences("user_settings", Context.MODE_PRIVATE), prefs)
        assertEquals("lily", prefs.getString("name", null))
        assertEquals(20, prefs.getInt("age", 0))
        assertEquals(setOf("a", "b"), prefs.getStringSet("tags", null))
        // Once its values are copied, the old file holds nothing.
        assertTrue(app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).all.isEmpty())

        prefs.edit().putString("name", "rose").apply()
        // A value written to the old file later is not imported again.
        app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit().putString("name", "old").commit()
        // The value written through the new store wins over the later write to the old file.
        assertEquals("rose", appPrefs("user_settings").getString("name", null))
        // A repeated lookup returns the very instance the first lookup returned.
        assertSame(prefs, appPrefs("user_settings"))
    }

    @Test
    fun prefNamesStartingWithPrefAreNotImported() {
        AppUtil.init(app)
        app.getSharedPreferences("pref_guide", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit()
        // The new store does not see the flag, and the platform file still holds it, so nothing
        // was copied or cleared.
        assertEquals(false, appPrefs("pref_guide").getBoolean("shown", false))
        assertEquals(true, app.getSharedPreferences("pref_guide", Context.MODE_PRIVATE).getBoolean("shown", false))
    }
}

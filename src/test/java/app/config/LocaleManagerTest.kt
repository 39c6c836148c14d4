/*
 * Tests the locale manager across restarts. Each LocaleManagerHolder.install with a new
 * LanguageConfig acts as a new app start and reads back the locale saved through the app's prefs.
 * AppUtil is set to the Robolectric application before each test.
 */
package app.config

import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.AppUtil
import device.region.RegionUtil
import languageconfig.LanguageConfig
import locale.getLocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleManagerTest {

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun chosenLanguageIsSavedAndTheNextStartRestoresIt() {
        val manager = LocaleManagerHolder.install(LanguageConfig())
        manager.init()
        manager.setLanguage(Language.ZH)
        assertEquals("zh", manager.languageCode)

        // a new start reads the saved locale back through the app's prefs
        val restarted = LocaleManagerHolder.install(LanguageConfig())
        restarted.init()
        // install makes the new manager the one that getLocaleManager returns.
        assertSame(restarted, getLocaleManager())
        assertEquals(Language.ZH, restarted.currentLanguage)
        // without a SIM country, the region falls back to the language's country
        RegionUtil.cachedCountry = null
        // cachedCountry is cleared just above so that getCountryCode works the country out again
        // instead of returning one cached earlier.
        assertEquals("CN", RegionUtil.getCountryCode())
    }

    @Test
    fun unsupportedSavedLanguageFallsBackToEnglish() {
        // Saves Turkish directly through LanguageConfig before any manager starts, so init reads a
        // language it does not support and must choose English.
        LanguageConfig().setLocale(Language.TR.locale)
        val manager = LocaleManagerHolder.install(LanguageConfig())
        manager.init()
        assertEquals(Language.EN, manager.currentLanguage)
    }
}

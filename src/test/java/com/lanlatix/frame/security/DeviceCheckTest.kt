/*
 * Checks the device-check helpers against conditions a Robolectric test can set:
 * EmulatorDetector.checkEmulator against Build fields set through ShadowBuild, and
 * SecurityChecker's blacklisted-directory and data-directory checks against real files in the
 * app's cache directory.
 */
package com.lanlatix.frame.security

import emulator.EmulatorDetector
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import security.guard.SecurityChecker
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceCheckTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun emulatorIsToldByWhatTheBuildReports() {
        // With these values for fingerprint, model, product, hardware and brand, the check reports
        // no emulator, and it accepts a null callback.
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UP1A/1:user/release-keys")
        ShadowBuild.setModel("Pixel 6")
        ShadowBuild.setProduct("oriole")
        ShadowBuild.setHardware("oriole")
        ShadowBuild.setBrand("google")
        assertFalse(EmulatorDetector.checkEmulator(app, null))

        // Changing only the hardware to "ranchu" flips the result to true, and onDone is called
        // before checkEmulator returns.
        ShadowBuild.setHardware("ranchu")
        var told = false
        assertTrue(EmulatorDetector.checkEmulator(app, object : callback2.OnDone {
            override fun onDone() {
                told = true
            }
        }))
        assertTrue(told)
    }

    @Test
    fun virtualAppIsFoundByABlacklistedDirItCanSeeOrADataDirNotItsOwn() {
        // Creates a directory that really exists, so that a blacklist entry pointing at it counts
        // as visible.
        val seen = File(app.cacheDir, "other_app").apply { mkdirs() }
        val list = File(app.cacheDir, "blacklist.json")
        // The list is a JSON array of path strings; a list holding only a path that does not exist
        // gives false.
        list.writeText("[\"/no/such/dir\"]")
        assertFalse(SecurityChecker.hasBlacklistedAppDir(app, list.path))
        // Adding the existing directory to the list turns the result to true.
        list.writeText("[\"/no/such/dir\", \"${seen.path}\"]")
        assertTrue(SecurityChecker.hasBlacklistedAppDir(app, list.path))
        // Robolectric's files dir is not under /data/data/<package>
        assertTrue(SecurityChecker.isDataDirMismatched(app))
    }
}

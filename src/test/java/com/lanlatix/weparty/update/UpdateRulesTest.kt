/*
 * Drives UpdateManager against Play Core's testing FakeAppUpdateManager, with the installed
 * version code pinned to 125 and version 131 offered, then reads which flow the fake reports as
 * visible. setUp prepares the app utilities, Fresco, the version code and a themed
 * FragmentActivity, and clears the stored flexible-update time so each test starts with the weekly
 * gate open. check makes a fresh UpdateManager for every call, points its lazy Play manager at the
 * given fake by reflection, feeds the force-update list through onConfigChanged and idles the main
 * looper so the fake's task results arrive before anything is asserted.
 */
package com.lanlatix.weparty.update

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.storage.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** UpdateManager's choice between the immediate flow, the flexible one and the complete-update dialog, on Play's own stand-in (installed version 125). */
@RunWith(RobolectricTestRunner::class)
class UpdateRulesTest {
    /**
     * A getter, so each read returns the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        AppUtil.init(app)
        // Fresco is set up only when it is not already initialised.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        // 125 is the baseline that every force-update code and the offered 131 are compared
        // against.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 125
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // Zero means no flexible flow has started yet, so the once-a-week gate does not block the
        // first check of a test.
        AppPref.startFlexUpdateTime = 0L
    }

    /**
     * Runs the tasks queued on the main looper, which is where the fake delivers its task results
     * to the manager.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new UpdateManager on Play's stand-in [play], checking as the force-update list [codes] arrives. */
    private fun check(play: FakeAppUpdateManager, vararg codes: String): FakeAppUpdateManager {
        val manager = UpdateManager()
        // A `by lazy` property is backed by a field ending in $delegate; putting lazyOf(play)
        // there makes the manager use this fake. It has to happen before onConfigChanged, which
        // starts the check.
        UpdateManager::class.java.getDeclaredField("appUpdateManager\$delegate").apply { isAccessible = true }.set(manager, lazyOf(play))
        manager.onConfigChanged(GlobalConfigType.GLOBAL_FORCE_UPDATE, codes.toList())
        idle()
        return play
    }

    /**
     * With no `only` value, both update types are allowed for 131; one value limits it to that
     * type. single() throws if more than one is passed.
     */
    private fun available(priority: Int = 0, vararg only: Int) = FakeAppUpdateManager(app).apply {
        if (only.isEmpty()) setUpdateAvailable(131) else setUpdateAvailable(131, only.single())
        setUpdatePriority(priority)
    }

    @Test
    fun aForcedVersionAboveTheInstalledOneOrPriorityFiveGoesImmediateElseFlexible() {
        // 130 is above 125, so it forces the immediate flow; 120 alone would not.
        assertTrue(check(available(), "120", "130").isImmediateFlowVisible)
        // listed codes not above the installed one (and entries that aren't numbers) force nothing
        check(available(), "125", "x").let {
            assertFalse(it.isImmediateFlowVisible)
            // With nothing forced and priority 0, the manager falls back to the flexible flow,
            // whose confirmation the fake shows.
            assertTrue(it.isConfirmationDialogVisible)
        }
        // Priority 5 forces the immediate flow even with an empty force list.
        assertTrue(check(available(priority = 5)).isImmediateFlowVisible)
        // priority 5 where Play allows only a flexible update
        AppPref.startFlexUpdateTime = 0L
        assertTrue(check(available(5, AppUpdateType.FLEXIBLE)).isConfirmationDialogVisible)
    }

    @Test
    fun theFlexibleFlowStartsAtMostOnceAWeek() {
        assertTrue(check(available()).isConfirmationDialogVisible)
        // The first flexible start writes the current time, which the later checks measure
        // against.
        val shown = AppPref.startFlexUpdateTime
        assertTrue(shown > 0)
        // Straight after, the same check is blocked. Moving the stored time 6 days back still
        // blocks it; 7 days back lets it through.
        assertFalse(check(available()).isConfirmationDialogVisible)
        AppPref.startFlexUpdateTime = daysBefore(shown, 6)
        assertFalse(check(available()).isConfirmationDialogVisible)
        AppPref.startFlexUpdateTime = daysBefore(shown, 7)
        assertTrue(check(available()).isConfirmationDialogVisible)
    }

    @Test
    fun aDownloadedUpdateShowsTheCompleteUpdateDialogWhoseRestartInstallsIt() {
        val play = check(available())
        // These fake steps take the update through acceptance, download start and completion,
        // after which the manager shows its downloaded dialog.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        idle()
        // Cancel only closes the dialog; no CommonDialog is left in the activity.
        dialog().findViewById<TextView>(R.id.cancel_button)!!.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is CommonDialog })

        // a later check (the next start) finds the download waiting to install and asks again
        check(play)
        dialog().findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        idle()
        // Confirming asks Play to complete the update, which the fake records as its install
        // splash being visible.
        assertTrue(play.isInstallSplashScreenVisible)
    }

    /**
     * Requires exactly one CommonDialog and checks that its title is the downloaded-update text
     * before returning its view.
     */
    private fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single().requireView().also {
        assertEquals(app.getString(R.string.common_update_downloaded), it.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    /**
     * Subtracts calendar days from the given time, so daysBefore(t, 7) is the same clock time
     * seven days before t.
     */
    private fun daysBefore(time: Long, days: Int) = Calendar.getInstance().apply { timeInMillis = time; add(Calendar.DAY_OF_YEAR, -days) }.timeInMillis
}

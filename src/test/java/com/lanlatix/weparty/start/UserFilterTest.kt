package com.lanlatix.weparty.start

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.userlist.UserFilterDialog
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import com.jaygoo.widget.RangeSeekBar
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The filter dialog hands the chosen gender and ages to the list's filter and keeps them for a week. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class UserFilterTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Frames come only as the clock moves (AppStart pauses the choreographer), and a pending frame holds the queue. */
    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun confirmedFilterReachesTheListAndIsRestoredWithinAWeek() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val filters = ViewModelProvider(activity)[UserFilterViewModel::class.java]
        val dialog = UserFilterDialog.newInstance(HomeUserTabType.Online)
        dialog.show(activity.supportFragmentManager)
        idle()
        // the buttons drop a tap within 200 ms of the last one, the first counted from uptime 0 (a device's uptime is long)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val view = dialog.requireView()
        view.requireViewById<android.view.View>(R.id.female_layout).performClick()
        view.requireViewById<RangeSeekBar>(R.id.age_range_slider).setValue(21f, 30f)
        view.requireViewById<android.view.View>(R.id.btn_confim).performClick()
        idle()

        val chosen = filters.filterLiveData.value!!
        assertEquals(Gender.FEMALE, chosen.gender)
        assertEquals(21 to 30, chosen.minAge to chosen.maxAge)
        assertEquals(chosen, UserFilterViewModel().filterData)

        HomeUserListLocalService.lastFilterUpdateTime = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L
        assertEquals(UserFilterData.createDefault(), UserFilterViewModel().filterData)
    }
}

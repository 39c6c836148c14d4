/*
 * Opens the user filter dialog for the online tab, taps its country row, and reads the country
 * filter that opens as a child fragment. The server holds the codes US and IN, and the list's
 * CountryFilterData rows are expected to be the localized Global label followed by "United States"
 * and "India", in that order.
 */
package com.lanlatix.weparty.start

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.module.userlist.UserFilterDialog
import com.lanlatix.weparty.module.userlist.data.CountryFilterData
import com.lanlatix.weparty.module.userlist.dialog.CountryFilterDialog
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The user filter's country row opens the country filter, which lists the server's countries by name after "Global". */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CountryFilterTest {

    @Test
    fun theCountryFilterListsTheServersCountries() {
        val server = LocalServer().start()
        server.profiles.countries += listOf("US", "IN")
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val filter = UserFilterDialog.newInstance(HomeUserTabType.Online)
        filter.show(activity.supportFragmentManager)
        // the row drops a tap within 200 ms of the last one, the first counted from uptime 0
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        filter.requireView().requireViewById<View>(R.id.country_select_layout).performClick()
        // Idling 100 ms lets the click's fragment transaction add the country dialog before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val countries = filter.childFragmentManager.findFragmentByTag("CountryFilterDialog") as CountryFilterDialog
        val list = countries.requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_countries)
        // filterIsInstance drops any adapter items that are not country rows before the names are
        // read.
        fun names() = (list.adapter as MultiTypeListAdapter<*>).items.filterIsInstance<CountryFilterData>().map { it.countryName }
        // The rows fill in only after the server answers, so the test waits for Global plus the
        // two countries, 3 rows in all.
        AppStart.idleUntil(5_000) { names().size == 3 }
        assertEquals(listOf(activity.getString(R.string.user_filter_global), "United States", "India"), names())
        server.shutdown()
    }
}

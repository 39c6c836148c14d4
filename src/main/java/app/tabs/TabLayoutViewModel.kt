/*
 * Links a TabLayout to a ViewPager2 through a TabLayoutMediator and keeps the tab titles. The
 * layout and pager are held only weakly. Either one can be attached first, because each attach
 * call rebuilds the mediator. A mediator exists only while both views are still reachable and a
 * configuration strategy is set.
 */
package app.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference

class TabLayoutViewModel : ScopedViewModel() {
    /**
     * Weak references let the views be collected even though this view model outlives them.
     */
    private var tabLayoutRef: WeakReference<TabLayout>? = null
    private var tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy? = null
    private var viewPagerRef: WeakReference<ViewPager2>? = null

    val viewPagerLiveData: LiveData<ViewPager2> = MutableLiveData()
    var tabLayoutMediator: TabLayoutMediator? = null
    var tabTitles: List<String> = emptyList()
        set(value) { field = value }

    fun getTabTitle(position: Int): String? {
        // Out-of-range positions give null; with three titles, position 3 returns null.
        return tabTitles.getOrNull(position)
    }

    fun attachTabLayout(
        tabLayout: TabLayout,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy
    ) {
        tabLayoutRef = WeakReference(tabLayout)
        this.tabConfigurationStrategy = tabConfigurationStrategy
        rebuildMediator()
    }

    fun attachViewPager(viewPager: ViewPager2) {
        viewPagerRef = WeakReference(viewPager)
        // Passes the newly attached pager on to viewPagerLiveData before the mediator is rebuilt.
        viewPagerLiveData.send(viewPager)
        rebuildMediator()
    }

    // Recreates the mediator once both the tab layout and the view pager are available
    fun rebuildMediator() {
        // The old mediator is detached first so that it stops syncing the tabs before a new one
        // takes over.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        val tabLayout = tabLayoutRef?.get()
        val strategy = tabConfigurationStrategy
        if (tabLayout != null && strategy != null) {
            // If the pager has been collected or never attached, the method returns with
            // tabLayoutMediator left null.
            val viewPager = viewPagerRef?.get() ?: return
            val mediator =
                TabLayoutMediator(tabLayout, viewPager, true, false, strategy)
            mediator.attach()
            tabLayoutMediator = mediator
        }
    }

    companion object
}

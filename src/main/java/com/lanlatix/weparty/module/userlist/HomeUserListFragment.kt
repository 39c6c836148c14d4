/*
 * Hosts the home screen's user-list pager: a ViewPager2 of child list fragments (Online, Nearby,
 * New, and Featured when a cached global config allows it), tied to a tab layout, a filter button
 * and a rank button. The tab list's order sets the pager positions, which subTabKey, onResume, the
 * adapter and the dot binding all look up by tab type. Selecting Nearby may open a
 * location-permission dialog, and either outcome reloads the Nearby page; selecting Featured
 * clears the feature dot. Each resume starts a 40-second match-guide job that pause cancels, and a
 * companion flag set by refresh makes the next resume jump to Nearby.
 */
package com.lanlatix.weparty.module.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.ext.getViewLifecycleScopeIfInitialized
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.App
import com.lanlatix.weparty.asyncinflate.AsyncInflateManager
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.datepicker.DateFormatHelper
import com.lanlatix.weparty.commonui.ext.setOnTouchDelegate
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.FragmentStateAdapterBase
import com.lanlatix.weparty.commonui.widget.EmptyFragment
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.config.GlobalConfigType
import app.ui.binding.HomeTabBinding
import com.lanlatix.weparty.location.view.LocationPermissionDialog
import com.lanlatix.weparty.match.MatchGuideManager
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.userlist.data.FeatureDot
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import com.lanlatix.weparty.module.userlist.fragment.HomeBaseUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeFeaturedUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeNearbyUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeNewUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeOnLineUserListFragment
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import com.lanlatix.weparty.ui.ScrollableToTop
import com.lanlatix.weparty.widget.skin.skinMainTabColorObserveData
import com.lanlatix.weparty.widget.skin.userTabSkin
import app.commonui.resources.ResourceHelper
import app.page.PageState
import view.sound.click.setSoundClick
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeUserListFragment : BaseFragment(R.layout.fragment_home_user_list), ScrollableToTop {

    private val binding by viewBinding(HomeTabBinding::bind)
    private val homeUserListViewModel by activityViewModels<UserFilterViewModel>()
    /**
     * Order here fixes pager positions: Online 0, Nearby 1, New 2, and Featured 3 only when
     * enabled. Each entry stores a builder, so the adapter creates a new page fragment whenever it
     * asks for one.
     */
    private val tabList by createLazy {
        val result = mutableListOf<HomeUserTab>()
        result.add(
            HomeUserTab(HomeUserTabType.Online, ResourceHelper.getString(R.string.profile_user_online)) {
                HomeOnLineUserListFragment()
            }
        )
        result.add(
            HomeUserTab(HomeUserTabType.Nearby, ResourceHelper.getString(R.string.common_nearby)) {
                HomeNearbyUserListFragment()
            }
        )
        result.add(
            HomeUserTab(HomeUserTabType.NewUsers, ResourceHelper.getString(R.string.common_new)) {
                HomeNewUserListFragment()
            }
        )

        val isFeaturedTabEnable = isFeaturedTabEnabled()
        if (isFeaturedTabEnable) {
            result.add(
                HomeUserTab(HomeUserTabType.Featured, ResourceHelper.getString(R.string.home_tab_featured)) {
                    HomeFeaturedUserListFragment()
                }
            )
        }
        result.toList()
    }

    private fun isFeaturedTabEnabled(): Boolean {
        // Enabled only when the first cached value is the string "1"; a missing or empty config
        // list gives null, which compares as false.
        return globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_HOME_USER_TAB_FEATURED)?.firstOrNull() == "1"
    }

    private val pageAdapter by createLazy { PageAdapter() }

    /**
     * Read only in initViews to choose the starting tab, so it must be set before the view is set
     * up; later changes don't move the pager.
     */
    var subTabKey: String? = null

    override val isLazyInit: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        Router.bindObject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return AsyncInflateManager.instance.getInflatedView(
            requireContext(), R.layout.fragment_home_user_list, container, "launch_user_list_root", inflater
        )
    }

    private fun refreshNearbyTabData() {
        // Only a Nearby page already attached as a child is reloaded; if none is attached, nothing
        // happens. Inside apply, lifecycleScope is the child page's own scope, so the load is tied
        // to that page's lifecycle.
        childFragmentManager.fragments.filterIsInstance<HomeNearbyUserListFragment>().firstOrNull()?.apply {
            lifecycleScope.launch {
                loadData()
            }
        }
    }

    private var showMatchGuideJob: Job? = null

    private fun showMatchGuideIfNeed() {
        // Cancelling first keeps at most one pending guide job. Without a view lifecycle scope the
        // job is null and nothing is scheduled. Because onPause cancels it, the guide check runs
        // only after 40 seconds of uninterrupted resume.
        showMatchGuideJob?.cancel()
        showMatchGuideJob = getViewLifecycleScopeIfInitialized()?.launch {
            delay(40 * 1000L)
            MatchGuideManager.showMatchGuideIfNeed()
        }
    }

    override fun onPause() {
        super.onPause()
        showMatchGuideJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        showMatchGuideIfNeed()
        // Consumes the flag set by refresh(). When the current page isn't Nearby it jumps there
        // without animation and clears the flag; e.g. current item 0 (Online) becomes
        // setCurrentItem(1). If Nearby is already showing, the flag stays set.
        if (HomeUserListLocalService.instance.shouldRefreshHomeList) {
            if (tabList.getOrNull(binding.viewPager.currentItem)?.type != HomeUserTabType.Nearby) {
                val pos = tabList.indexOfFirst { it.type == HomeUserTabType.Nearby }
                if (pos >= 0) {
                    binding.viewPager.setCurrentItem(pos, false)
                    HomeUserListLocalService.instance.shouldRefreshHomeList = false
                }
            }
        }
        PageState.instance.setSubPageId("user_list")
    }

    override fun initViews() {
        super.initViews()
        binding.ivTopBg.observeSkin(viewLifecycleOwner, userTabSkin)
        binding.spaceStatusBar.apply {
            updateLayoutParams {
                height = ScreenUtils.getActivityStatusBarHeight(requireActivity())
            }
        }
        binding.ivRank.setSoundClick {
            Router.createRequest(requireActivity(), "/rank").navigate()
        }

        // Keeps one page on each side alive. With saving disabled the pager doesn't restore its
        // own position, so the starting tab always comes from subTabKey below.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val type = tabList.getOrNull(position)?.type
                if (type == HomeUserTabType.Nearby) {
                    lifecycleScope.launch {
                        // The dialog is considered only while location is off.
                        if (!App.instance.locationManager.isLocationEnabled()) {
                            val myInfo = ProfileModule.instance.getCurrentUserInfo()
                            // Female users always get the dialog. For others it is skipped once
                            // this instance has recorded a prompt, or when sayHiDay is a positive
                            // timestamp on today's date; that case also records the prompt, so
                            // later selections return at the first check.
                            if (Gender.isFemale(myInfo?.gender)) {
                                // do nothing
                            } else {
                                if (isLocationPermissionPrompted) return@launch
                                val promptTime = HomeUserListLocalService.instance.sayHiDay
                                if (promptTime > 0 && DateFormatHelper.isSameDate(promptTime, System.currentTimeMillis())) {
                                    isLocationPermissionPrompted = true
                                    return@launch
                                }
                            }
                            // Confirming and cancelling both reload the Nearby page. The dialog is
                            // shown through this fragment's child fragment manager.
                            LocationPermissionDialog().apply {
                                setCallback {
                                    refreshNearbyTabData()
                                }
                                setOnCancelCallback {
                                    refreshNearbyTabData()
                                }
                            }.show(childFragmentManager)
                        }
                    }
                } else if (type == HomeUserTabType.Featured) {
                    // Clears the shared dot that onDotBound attached to the Featured tab.
                    featureDot.clearDot()
                }
            }
        })
        binding.viewPager.adapter = pageAdapter

        // Maps the key to a tab type, then to its position. For example, "new" maps to NewUsers
        // and then to position 2. Null, "nearby", unknown keys, and "featured" while that tab is
        // disabled (indexOfFirst gives -1) all fall back to 0.
        val index = subTabKey?.let {
            val tabType = when (it) {
                "online" -> HomeUserTabType.Online
                "new" -> HomeUserTabType.NewUsers
                "featured" -> HomeUserTabType.Featured
                else -> null
            }
            tabType?.let {
                val index = tabList.indexOfFirst { tab -> tab.type == it }
                if (index == -1) null else index
            }
        } ?: 0
        // Double-tapping a tab scrolls the current page to its top, and tab switches don't
        // animate. Only the Featured tab's dot is shrunk to 60% and bound to featureDot for the
        // view's lifetime.
        binding.commonTabLayout.setupWithPager(binding.viewPager, pageAdapter, index, doubleTapCallback = { scrollToTop() }, smoothScroll = false, onDotBound = { i, dot ->
            if (tabList.getOrNull(i)?.type == HomeUserTabType.Featured) {
                dot?.scaleX = 0.6f
                dot?.scaleY = 0.6f
                dot?.observeDot(viewLifecycleOwner, featureDot)
            }
        })

        binding.btnFilter.setThrottledClickListener {
            // ViewPager2 tags its page fragments with "f" followed by the item id
            val currentPage = binding.viewPager.adapter as? BaseFragmentStateAdapter ?: return@setThrottledClickListener
            // The click does nothing if the adapter isn't a BaseFragmentStateAdapter or the page
            // isn't a HomeBaseUserListFragment. Otherwise the filter dialog opens for that page's
            // tab type.
            val fragment = currentPage.fragmentManager.findFragmentByTag("f${currentPage.getItemId(binding.viewPager.currentItem)}") as? HomeBaseUserListFragment ?: return@setThrottledClickListener
            UserFilterDialog.newInstance(fragment.tabType()).show(childFragmentManager)
        }
        binding.btnFilter.setOnTouchDelegate(scaleIntPx(10))

        // Tab gradient and indicator colours follow the skin data while the view lives.
        skinMainTabColorObserveData.entity.observe(viewLifecycleOwner) {
            binding.commonTabLayout.setGradientColors(it.startColor, it.endColor, it.indicatorColor)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        homeUserListViewModel.filterLiveData.observe(viewLifecycleOwner) {
            // The view model is activity-scoped. The button shows as selected whenever the current
            // filter isn't the default.
            binding.btnFilter.isSelected = !it.isDefault()
        }
    }

    override fun scrollToTop() {
        val currentPage = binding.viewPager.adapter as? BaseFragmentStateAdapter ?: return
        // Uses the same tag lookup as the filter button. Pages that don't implement
        // ScrollableToTop are ignored.
        val fragment = currentPage.fragmentManager.findFragmentByTag("f${currentPage.getItemId(binding.viewPager.currentItem)}")
        (fragment as? ScrollableToTop)?.scrollToTop()
    }

    inner class PageAdapter : FragmentStateAdapterBase(this@HomeUserListFragment) {
        /**
         * The count follows tabList, so every position from 0 to size-1 has a builder. The
         * EmptyFragment and empty-title fallbacks only cover an out-of-range position.
         */
        override fun getItemCount(): Int = tabList.size

        override fun createFragment(position: Int): Fragment {
            return tabList.getOrNull(position)?.fragmentBuilder?.invoke() ?: EmptyFragment()
        }

        override fun getPageTitle(position: Int): String {
            return tabList.getOrNull(position)?.title ?: ""
        }
    }

    /**
     * Shared by the Featured tab's dot and the page-selection callback that clears it; it is
     * created on first use.
     */
    val featureDot by lazy { FeatureDot() }
    /**
     * Held per fragment instance, so a new instance starts unprompted.
     */
    private var isLocationPermissionPrompted = false

    companion object {
        /**
         * Companion fields, so these outlive any single fragment instance.
         */
        val showHomeSayHiGuide = NoSendCacheMutableLiveData<Unit>()
        val showMessageGuide = NoSendCacheMutableLiveData<Unit>()

        /** Asks a list page to try the say-hi guide; posted (as the message guide's cue) once that guide is done. */
        val tryShowEvent get() = showHomeSayHiGuide
        /**
         * sayHiGuideEvent and noSendLiveData() both return the same showMessageGuide object, so
         * either one reaches the same observers.
         */
        val sayHiGuideEvent get() = showMessageGuide
        fun noSendLiveData() = showMessageGuide

        /**
         * Returns the companion object itself, not a fragment.
         */
        fun instance() = this

        /** Marks the home list for the refresh its next resume does. */
        fun refresh(unit: Unit) {
            // Only sets the flag; the tab switch happens on the next onResume, which clears it.
            HomeUserListLocalService.instance.shouldRefreshHomeList = true
        }
    }
}

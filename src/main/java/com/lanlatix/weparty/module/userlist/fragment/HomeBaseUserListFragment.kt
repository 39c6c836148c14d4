/*
 * Shows one home tab of user rows as a paged, pull-to-refresh list, with the tab chosen by the
 * subclass through tabType. The per-tab fragmentViewModel loads pages into listLiveData, which
 * observeViewModel submits to a multi-type adapter wired in initViews. The activity-scoped filter
 * feeds the same view model, applied before the first load and again on every later filter change.
 * The fragment also times the first useful list for a performance event, reports page entry on
 * resume, and may anchor a one-time say-hi guide popup to a visible user row.
 */
package com.lanlatix.weparty.module.userlist.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.ext.launchIfViewLifecycleInitialized
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.weparty.R
import com.lanlatix.weparty.asyncinflate.AsyncInflateManager
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.recycleview.adapter.LoadMoreListAdapter
import com.lanlatix.weparty.commonui.recycleview.commonviewholder.CommonListErrorEmptyType
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.module.userlist.binder.BannerItemViewBinder
import com.lanlatix.weparty.module.userlist.binder.LoadingItemViewBinder
import com.lanlatix.weparty.module.userlist.binder.NoLocationViewBinder
import com.lanlatix.weparty.module.userlist.binder.UserInfoItemViewBinder
import com.lanlatix.weparty.module.userlist.data.BannerItemData
import com.lanlatix.weparty.module.userlist.data.MarkerItemDiff
import com.lanlatix.weparty.module.userlist.data.SilentItemDiff
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.expose.UserInfoExposeReporter
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import com.lanlatix.weparty.module.userlist.viewmodel.UserListViewModelProvider
import com.lanlatix.weparty.stat.HomeListPerfStatEvent
import com.lanlatix.weparty.stat.StatReporter
import com.lanlatix.weparty.stat.constant.Page
import com.lanlatix.weparty.ui.ScrollableToTop
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import app.commonui.resources.ResourceHelper
import app.diff.CountryFilterItemDiffer
import app.diff.DiffableItem
import app.im.log.Logger
import app.popup.PopupFactory
import app.signin.adapter.CommonListEmptyItemData
import app.signin.adapter.EmptyErrorViewBinder
import app.ui.binding.UserInfoBinding
import app.ui.binding.UserListRefreshBinding
import app.ui.binding.UserSayHiPopupBinding
import exposure.ExposeTracker
import kotlinx.coroutines.launch

/**
 * 用户列表基类页面
 */
abstract class HomeBaseUserListFragment : BaseFragment(R.layout.layout_home_user_list), ScrollableToTop {

    /**
     * Five minutes, 300,000 ms; works with onReturnAfterLeave below, which auto-refreshes the
     * list.
     */
    override val returnCallbackDelay: Long = 5 * 60 * 1000

    val binding by viewBinding(UserListRefreshBinding::bind)
    /**
     * Created once per fragment instance, so the adapter outlives any single view; initViews
     * registers its binders and attaches it to the current view.
     */
    val listAdapter by fastLazy { LoadMoreListAdapter<DiffableItem>(CountryFilterItemDiffer()) }
    /**
     * Scoped to the activity, so every fragment in the activity that reads it shares one filter
     * state.
     */
    val homeUserListViewModel by activityViewModels<UserFilterViewModel>()
    /**
     * Built lazily for this tab's type, so tabType must be answerable by the time data or
     * observers first touch it.
     */
    val fragmentViewModel by fastLazy {
        UserListViewModelProvider.createViewModel(this, tabType())
    }
    /**
     * Hook run when the no-location row is clicked; the base version does nothing.
     */
    open fun enableLocationPermission() {}
    /**
     * Created and registered in initViews because it needs the binding and viewLifecycleOwner,
     * which are new for each created view.
     */
    private lateinit var exposeReporter: ExposeTracker

    /**
     * Builds a tracker bound to the current list view and the view lifecycle.
     */
    private fun newExposeReporter(): ExposeTracker {
        return ExposeTracker(
            binding.userListView,
            UserInfoExposeReporter(tabType()),
            lifecycleOwner = viewLifecycleOwner
        )
    }

    // 性能相关
    private var perfStartTime: Long = 0
    /**
     * Once true it stays true for this fragment instance, so at most one perf event is sent and
     * perfStartTime is no longer reset.
     */
    private var hasReportedPerf = false

    /**
     * Example: [banner, user, user] reports result 1 with count 2; a list holding only a NetError
     * empty item reports result 0, count 0; a list with only a loading marker reports nothing and
     * waits for a later emission.
     */
    private fun reportPerfIfNeeded(data: List<Any>) {
        if (!hasReportedPerf && perfStartTime != 0L) {
            val hasDataOrError = data.any { it is UserInfoItemData || (it is CommonListEmptyItemData && it.emptyType == CommonListErrorEmptyType.NetError) }
            if (hasDataOrError) {
                val result = if (data.any { it is UserInfoItemData }) 1 else 0
                val count = if (result == 1) data.count { it is UserInfoItemData } else 0
                reportPerf(result, count)
            }
        }
    }

    /**
     * The guide is attempted each time tryShowEvent emits while the view lifecycle is active.
     */
    private fun tryToShowGuide() {
        HomeUserListFragment.tryShowEvent.observeNoSend(viewLifecycleOwner) {
            showSayHiGuide()
        }
    }

    /**
     * Proceeds only when the guide has never been shown, the current user loads, is male and
     * counts as a new male user, and at least one user row exists.
     */
    private fun showSayHiGuide() {
        if (HomeLocalService.hasShowSayHiPopupGuide) return
        lifecycleScope.launch {
            val userInfoResult = ProfileModule.getUserInfoByUid(ProfileModule.getCurrentUserId(), false, null)
            if (userInfoResult is Result2.Failure) return@launch
            val userInfo = (userInfoResult as Result2.Success).data
            if (Gender.findByValue(userInfo.gender) != Gender.MALE || !userInfo.isMaleNewUser()) return@launch
            val userItems = listAdapter.items.filterIsInstance<UserInfoItemData>()
            if (userItems.isEmpty()) return@launch
            // 引导挂在第一个非用户项之后的用户项上
            val guideItem = if (userItems.size == 1) userItems[0] else userItems[1]
            // Example: items [banner, user, user] give position 2; with one user row, position 1.
            // The value is an adapter position, resolved to its attached row by the layout manager.
            val position = listAdapter.items.indexOfFirst { it === guideItem }
            try {
                // The profile fetch suspends, so the fragment may have left the resumed state by
                // the time it returns.
                if (!isResumed) return@launch
                // Returns null when that row is not laid out on screen; the guide is then skipped
                // and the flag stays unset, so a later event can retry.
                val view = binding.userListView.layoutManager?.findViewByPosition(position) ?: return@launch
                val bind = UserInfoBinding.bind(view)
                // Set before the popup is built, so the guide is not shown again even if building
                // or anchoring the popup throws below.
                HomeLocalService.hasShowSayHiPopupGuide = true
                val sayHiBindView = UserSayHiPopupBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                PopupFactory.createWithWidth(requireContext(), ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentView(sayHiBindView.root)
                    .setGravity(Gravity.LEFT)
                    .setOffsetX(0)
                    .setFocusable(false)
                    .setOffsetY(0)
                    .setBackgroundColor(ResourceHelper.getColor(R.color.transparent))
                    .setCornerRadius(0)
                    .setOutsideTouchable(false)
                    .setDismissWhenTouchOutside(false)
                    .setOnDismissListener {
                        // One minute after the guide is dismissed, sayHiGuideEvent is posted.
                        postUiDelayed({
                            HomeUserListFragment.sayHiGuideEvent.postValue(Unit)
                        }, 60000L)
                    }
                    .anchorTo(bind.sayHiView)
            } catch (e: Exception) {
                // Failures are only logged; the shown flag may already be set at this point.
                Logger.error("tag_home_user_list", "showSayHiGuide", e)
            }
        }
    }

    abstract fun tabType(): HomeUserTabType

    /**
     * Maps each item class to its row binder; any item type that listListData can emit needs an
     * entry here.
     */
    override fun initViews() {
        super.initViews()
        listAdapter.register(BannerItemData::class.java, BannerItemViewBinder(viewLifecycleOwner))
        listAdapter.register(
            UserInfoItemData::class.java,
            UserInfoItemViewBinder(viewLifecycleOwner, showDistance = tabType() == HomeUserTabType.Nearby, tabType())
        )
        listAdapter.register(SilentItemDiff::class.java, NoLocationViewBinder{
            enableLocationPermission()
        })
        listAdapter.register(MarkerItemDiff::class.java, LoadingItemViewBinder())
        listAdapter.register(CommonListEmptyItemData::class.java, EmptyErrorViewBinder())
        binding.userListView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
            // No item animator, so diffed updates change rows without change animations.
            itemAnimator = null
        }
        binding.refreshLayout.setOnRefreshListener {
            // true is passed on pull-to-refresh, first load and filter change; false on load-more.
            fragmentViewModel.loadData(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fragmentViewModel.loadData(false)
        }
        // Five is passed as the adapter's threshold that governs when loadMoreCallback asks for
        // the next page.
        listAdapter.loadMoreThreshold = 5
        listAdapter.loadMoreCallback = {
            fragmentViewModel.loadData(false)
        }
        // A new tracker per view, because both the list view and viewLifecycleOwner change
        // whenever the view is recreated.
        exposeReporter = newExposeReporter()
        exposeReporter.register()
    }

    override val isLazyLoad: Boolean = true

    override fun loadData() {
        super.loadData()
        // Only the first load is timed; later reloads do not move the start point once a report
        // was made.
        if (!hasReportedPerf) {
            perfStartTime = SystemClock.elapsedRealtime()
        }
        // Applies any filter already chosen in the activity before the first request.
        homeUserListViewModel.filterLiveData.value?.let {
            fragmentViewModel.setFilterData(it)
        }
        fragmentViewModel.loadData(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        fragmentViewModel.listLiveData.observe(viewLifecycleOwner) {
            // Read before submitList because the diff completes later, by which time the refresh
            // state may have changed.
            val isRefreshing = binding.refreshLayout.isRefreshing()
            listAdapter.submitList(it) {
                // The commit callback can arrive after the view is destroyed, so the binding is
                // checked first.
                if (!isViewBindingValid()) return@submitList
                if (isRefreshing) {
                    binding.userListView.scrollToPosition(0)
                }
            }
            // Called on every emission; it stops doing anything after the first report.
            reportPerfIfNeeded(it)
        }

        // Any trigger ends both the refresh and the load-more indicators.
        fragmentViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }

        // On a filter change the list jumps to the top and reloads from the first page.
        homeUserListViewModel.filterLiveData.observeNoSend(viewLifecycleOwner) {
            fragmentViewModel.setFilterData(it)
            binding.userListView.scrollToPosition(0)
            fragmentViewModel.loadData(true)
        }
        tryToShowGuide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id and inflateKey are passed so the manager can hand back a view inflated
        // ahead of time for this layout.
        return AsyncInflateManager.instance.getInflatedView(requireContext(), R.layout.layout_home_user_list, container, inflateKey = "launch_user_list_sub", inflater = inflater)
    }

    override fun onPause() {
        super.onPause()
        // Pausing before data or an error arrives reports result 2 with count 0; after any earlier
        // report this does nothing.
        reportPerf(2)
    }

    override fun onResume() {
        super.onResume()
        checkNeedToRefreshData()
        // Tab types not listed here report no page entry.
        when (tabType()) {
            HomeUserTabType.Online -> {
                StatReporter.reportPageEnter(Page.USER_LIST_ONLINE)
            }
            HomeUserTabType.NewUsers -> {
                StatReporter.reportPageEnter(Page.USER_LIST_NEW)
            }
            HomeUserTabType.Nearby -> {
                StatReporter.reportPageEnter(Page.USER_LIST_NEARBY)
            }
            HomeUserTabType.Featured -> {
                StatReporter.reportPageEnter(Page.USER_LIST_FEATURED)
            }
            else -> {}
        }
    }

    private fun checkNeedToRefreshData() {

    }

    override fun onReturnAfterLeave(interval: Long) {
        binding.refreshLayout.autoRefresh()
    }

    override fun scrollToTop() {
        // Runs only when the view lifecycle exists, so the binding is not touched without a view.
        launchIfViewLifecycleInitialized {
            binding.userListView.scrollToPosition(0)
        }
    }

    /**
     * Result codes as used here: 1 means user rows arrived, 0 means a network error row, 2 means
     * the page was paused first.
     */
    private fun reportPerf(result: Int, count: Int = 0) {
        if (!hasReportedPerf && perfStartTime != 0L) {
            // Set before any deferred work, so repeated calls cannot queue a second report.
            hasReportedPerf = true
            val doReport = {
                val cost = SystemClock.elapsedRealtime() - perfStartTime
                HomeListPerfStatEvent(HomeListPerfStatEvent.Action.ONLINE_USER_LIST).apply {
                    duration.set(cost)
                    this.result.set(result)
                    this.count.set(count)
                    putExtras(mapOf("tab_type" to tabType().tabType))
                }.report()
            }
            // With data, the report waits for the next pre-draw, so the measured duration includes
            // laying out the new rows.
            if (result == 1) {
                binding.userListView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    var reported = false
                    override fun onPreDraw(): Boolean {
                        // Removes itself first; the reported flag also stops doReport from running
                        // twice if onPreDraw is called again.
                        binding.userListView.viewTreeObserver.removeOnPreDrawListener(this)
                        if (!reported) {
                            reported = true
                            doReport()
                        }
                        // Returning true lets the pending draw go ahead.
                        return true
                    }
                })
            } else {
                doReport()
            }
        }
    }

}

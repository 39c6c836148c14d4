/*
 * Builds the app's home screen: a tab strip plus pager whose tab list lives in a TabManager, and
 * which the fragment exposes as a TabProvider. The view comes from AsyncInflateManager.
 * onViewCreated sets up views right away and queues the rest of the setup (components and
 * observers first, then data) on a DistributedLoadObserver. When HomeUserListFragment signals it,
 * a one-time popup is shown over the message tab. It only appears for new male users who have not
 * visited that tab, and it shows up to three opposite-gender users from private conversations.
 * Each tab's icon skin and badge dot are wired in onConfigureTab.
 */
package com.lanlatix.weparty.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.asyncinflate.AsyncInflateManager
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.util.ScreenUtil
import com.lanlatix.weparty.databinding.FragmentHomeBinding
import app.ui.binding.MessageReplyBinding
import app.ui.binding.TabItemBinding
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.message.dot.getMessageDot
import com.lanlatix.weparty.module.moment.dot.momentDot
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.dot.meDot
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.home.util.HomeTabState
import com.lanlatix.weparty.ui.tab.Tab
import com.lanlatix.weparty.ui.tab.TabManager
import com.lanlatix.weparty.ui.tab.TabProvider
import com.lanlatix.weparty.ui.tab.meTab
import com.lanlatix.weparty.ui.tab.messageTab
import com.lanlatix.weparty.ui.tab.momentTab
import com.lanlatix.weparty.ui.tab.roomListTab
import com.lanlatix.weparty.ui.tab.tabs as allTabs
import com.lanlatix.weparty.ui.tab.userListTab
import com.lanlatix.weparty.widget.skin.homeTabBgSkin
import com.lanlatix.weparty.widget.skin.meTabSkin
import com.lanlatix.weparty.widget.skin.messageTabSkin
import com.lanlatix.weparty.widget.skin.momentTabSkin
import com.lanlatix.weparty.widget.skin.roomTabSkin
import com.lanlatix.weparty.widget.skin.userTabSkin
import com.google.android.material.tabs.TabLayout
import app.im.log.Logger
import timing.StartupTimer
import app.lifecycle.preload.DistributedLoadObserver
import app.commonui.resources.ResourceHelper
import app.popup.PopupFactory
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue

/**
 * Most tab behaviour comes from BaseHomeFragment. This class supplies the tab list, the view
 * references and the per-tab styling it needs.
 */
class HomeFragment : BaseHomeFragment(R.layout.fragment_home), TabProvider {

    companion object {
        const val TAG = "HomeFragment"

        /**
         * Either value may be null. Both are stored under the keys "tab" and "subTab", and whoever
         * reads them must use those same keys.
         */
        fun newInstance(tab: String?, subTab: String?): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle().apply {
                putString("tab", tab)
                putString("subTab", subTab)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * All TabProvider queries below go to this manager, so its contents define the tab order once
     * setTabs runs.
     */
    private val tabManager = TabManager()

    /**
     * Binds to whatever view onCreateView returned, so that view must come from the fragment_home
     * layout.
     */
    private val binding by viewBinding(FragmentHomeBinding::bind)

    /**
     * Assigned only in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dlManager: DistributedLoadObserver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Asks AsyncInflateManager for the fragment_home view under the key
        // "launch_fragment_home", passing the inflater and container.
        val inflatedView =
            AsyncInflateManager.instance.getInflatedView(
                requireContext(),
                R.layout.fragment_home,
                container,
                "launch_fragment_home",
                inflater
            )
        return inflatedView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, each time with the current view lifecycle owner.
        OperationModule.registerObserver(viewLifecycleOwner)
    }

    /**
     * super.onViewCreated is not called. initViews runs immediately, and the remaining setup is
     * handed to the load observer.
     */
    @SuppressLint("MissingSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StartupTimer.log("tag_time_app_start", "HomeFragment.onViewCreated()")
        initViews()
        // The queued steps are tied to the fragment lifecycle. They are only triggered when an
        // activity is attached, so a detached fragment queues work that never starts here.
        dlManager = DistributedLoadObserver(lifecycle, stepsLoad())
        activity?.let { dlManager.triggerDistributedLoad(it) }
    }

    /**
     * Queue order matters: observeViewModel runs in the step before loadData, so observers are
     * registered before data loading begins.
     */
    private fun stepsLoad(): Queue<Runnable> = LinkedList<Runnable>().apply {
        add(Runnable {
            initComponents()
            observeViewModel()
        })
        add(Runnable {
            loadData()
        })
    }

    override fun size(): Int {
        return tabManager.size()
    }

    override fun tabAt(index: Int): Tab? {
        return tabManager.tabAt(index)
    }

    override fun indexOf(tab: Tab): Int {
        return tabManager.indexOf(tab)
    }

    override val tabs: List<Tab>
        get() = tabManager.tabs

    /**
     * These getters read the binding on each access, so they are only usable while the view
     * exists.
     */
    override val tlTab: TabLayout get() = binding.tlTab

    override val vpContent: ViewPager2 get() = binding.vpContent

    override fun setTabs(tabs: List<Tab>) {
        tabManager.setTabs(tabs)
    }

    override fun initViews() {
        super.initViews()

        val context = context
        // Only on non-tablet screens is the tab strip's bottom margin set to 12 scaled pixels. The
        // layout-params type check skips the change when the parent is not a ConstraintLayout.
        if (context != null && !ScreenUtil.isTablet(context)) {
            val tlTab = binding.tlTab
            if (tlTab.layoutParams is ConstraintLayout.LayoutParams) {
                (tlTab.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 12.scaleIntPx
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is ignored. Every emission just retries the guide, and the persisted
        // flag keeps it to one showing.
        HomeUserListFragment.showMessageGuide.observe(viewLifecycleOwner) {
            tryToShowMessagePopupGuide()
        }

        // Both location reports are only logged here; their results drive no UI.
        locationViewModel.reportLocation().observe(viewLifecycleOwner) {
            Logger.info("tag_location_report", "report location in home,", it)
        }

        locationViewModel.reportLocationNearby().observe(viewLifecycleOwner) {
            Logger.info("tag_location_report", "report location nearby in home,", it)
        }
    }

    private fun tryToShowMessagePopupGuide() {
        // A persisted flag lets the guide be shown at most once across launches.
        val hasShow = HomeLocalService.hasShowImPopupGuide
        if (hasShow) return
        lifecycleScope.launch {
            // 非男性用户不展示引导
            val userInfoResult = ProfileModule.getUserInfoByUid(ProfileModule.getCurrentUserId(), false, null)
            // Any failure to load the current user silently skips the guide.
            if (userInfoResult is Result2.Failure) return@launch
            val myInfo = (userInfoResult as Result2.Success<UserInfo>).data
            if (Gender.findByValue(myInfo.gender) != Gender.MALE) return@launch

            // 非新手的用户不展示引导
            if (!myInfo.isMaleNewUser()) return@launch

            // 已经点进过消息的用户不展示引导
            val hasClickMessageTab = HomeLocalService.hasVisitMessageTab
            if (hasClickMessageTab) return@launch

            // 当前选中的就是消息列表就不展示引导
            if (HomeTabState.isOnMessageTab()) return@launch

            // Only private conversations are fetched, and errors are ignored, so the guide simply
            // does not appear.
            MessageModule.getConversations(object : IRongCoreCallback.ResultCallback<List<Conversation>>() {
                override fun onSuccess(list: List<Conversation>?) {
                    if (list == null) return
                    // 获取异性列表
                    val userIds = list.map { it.targetId.toLongOrNull() }.filterNotNull().toSet()
                    lifecycleScope.launch {
                        val usersResult = ProfileModule.getUsersInfoByUid(userIds, false, null)
                        if (usersResult.isSuccess()) {
                            val oppositeUsers =
                                (usersResult as Result2.Success<Map<Long, UserInfo>>).data.filter {
                                    // Keeps users whose gender equals the opposite of the current
                                    // user's. take(3) matches the three avatar slots in the popup.
                                    it.value.gender == Gender.oppositeOf(ProfileModule.getCurrentUserInfo()?.gender).gender
                                }.map { it.value }.take(3)
                            // 为空则不展示
                            if (oppositeUsers.isEmpty()) return@launch
                            showMessageGuide(oppositeUsers)
                        }
                    }
                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                    // Ignore
                }
            }, Conversation.ConversationType.PRIVATE)
        }
    }

    fun showMessageGuide(users: List<UserInfo>) {
        // The guide can arrive after the view is gone, so it returns early without touching the
        // binding.
        if (!isViewBindingValid()) return
        // The flag is set before the tab lookup. If the message tab is missing, the guide is still
        // marked shown and never retried.
        HomeLocalService.hasShowImPopupGuide = true
        // indexOf uses the imported messageTab; the next line shadows that name with the
        // TabLayout.Tab at that index.
        val tabIndex = indexOf(messageTab)
        val messageTab = binding.tlTab.getTabAt(tabIndex) ?: return
        val context = requireContext()
        val view =
            MessageReplyBinding.inflate(LayoutInflater.from(context), null, false)
                .apply {
                    // The user count fills the title string, so two opposite-gender users give a
                    // title formatted with 2.
                    tvTitle.text = ResourceHelper.getString(R.string.home_message_guide_tips, users.size)
                    // Each slot is shown only when that user exists and has a url. With two users,
                    // avatar3 is hidden; a user with a null url also hides its slot.
                    users.getOrNull(0)?.url?.let {
                        avatar1.setVisible()
                        avatar1.setImageUrl(it)
                    } ?: run {
                        avatar1.setGone()
                    }
                    users.getOrNull(1)?.url?.let {
                        avatar2.setVisible()
                        avatar2.setImageUrl(it)
                    } ?: run {
                        avatar2.setGone()
                    }
                    users.getOrNull(2)?.url?.let {
                        avatar3.setVisible()
                        avatar3.setImageUrl(it)
                    } ?: run {
                        avatar3.setGone()
                    }
                }
        // The popup is anchored to the message tab's view. It is neither focusable nor dismissed
        // by outside touches.
        PopupFactory.createWithWidth(context, -1)
            .setContentView(view.root)
            .setArrowPosition(3)
            .setAnimationStyle(0)
            .setClippingEnabled(false)
            .setOffsetX(0)
            .setBackgroundColor(ResourceHelper.getColor(R.color.transparent))
            .setElevation(0)
            .setOutsideTouchable(false)
            .setFocusable(false)
            .anchorTo(messageTab.view)
    }

    override fun initTabs() {
        // The background skin is observed before the tabs are set, so it follows the view
        // lifecycle like the tab icons.
        binding.background.observeSkin(viewLifecycleOwner, homeTabBgSkin)
        setTabs(allTabs)
    }

    /**
     * Every listed tab gets its own icon skin. The moment, message and me tabs also get a badge
     * dot, and tabs not matched here keep only the base configuration.
     */
    override fun onConfigureTab(tab: Tab, binding: TabItemBinding) {
        super.onConfigureTab(tab, binding)
        when (tab) {
            userListTab -> {
                binding.tabIcon.observeSkin(viewLifecycleOwner, userTabSkin)
            }

            roomListTab -> {
                binding.tabIcon.observeSkin(viewLifecycleOwner, roomTabSkin)
            }

            momentTab -> {
                binding.tabIcon.observeSkin(viewLifecycleOwner, momentTabSkin)
                binding.tabDot.observeDot(viewLifecycleOwner, momentDot)
                // The moment dot is resized to a 10-by-10 scaled-pixel badge with a 10
                // scaled-pixel top margin, unlike the message and me dots.
                binding.tabDot.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 10.scaleIntPx
                    width = 10.scaleIntPx
                    height = 10.scaleIntPx
                }
            }

            messageTab -> {
                binding.tabIcon.observeSkin(viewLifecycleOwner, messageTabSkin)
                binding.tabDot.observeDot(viewLifecycleOwner, getMessageDot())
            }

            meTab -> {
                binding.tabIcon.observeSkin(viewLifecycleOwner, meTabSkin)
                binding.tabDot.observeDot(viewLifecycleOwner, meDot)
            }
        }
    }
}

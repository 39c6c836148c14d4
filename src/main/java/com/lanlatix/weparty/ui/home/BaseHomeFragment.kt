/*
 * Runs the home screen: a ViewPager2 of tab pages tied to a TabLayout, plus handling of pushed
 * anchor, medal and operation events that become queued dialogs, float windows or replies.
 * Subclasses supply tlTab, vpContent and initTabs, and initViews calls initTabs first so that tabs
 * is filled before the pager adapter and the tab mediator read it. Anchor messages reach
 * handleAnchorMessage through observers registered in observeViewModel, and most branches queue a
 * task in DialogTaskManager instead of showing a dialog at once. Tab selection updates
 * HomeTabState, the icon skin state and the dwell trigger, and a double tap on a tab scrolls the
 * current page to its top.
 */
package com.lanlatix.weparty.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import anchor.AnchorMessageBody
import app.commonui.resources.ResourceHelper
import app.floatwindow.customerservice.CustomerServiceFloatWindow
import app.floatwindow.helper.FloatWindowItem
import app.im.log.Logger
import app.notification.NotificationMessage
import app.toast2.ToastUtils
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.GameNewUserRewardDialogTask
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.GenderChangeDialogTask
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.MedalAchieveDialogTask
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.FragmentStateAdapterBase
import com.lanlatix.weparty.commonui.widget.EmptyFragment
import com.lanlatix.weparty.commonui.widget.floatview.FloatViewFactory
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.location.viewmodel.LocationViewModel
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageTemplateType
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.module.gift.data.LuckyGiftJackpotNotify
import com.lanlatix.weparty.module.medal.MedalModule
import com.lanlatix.weparty.module.message.CustomerServiceRoutes
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.message.data.UserIdentity
import com.lanlatix.weparty.module.message.reminder.MessageReminderDwellTrigger
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.task.CommonActivityRewardDialogTask
import com.lanlatix.weparty.module.task.DailySignInComp
import com.lanlatix.weparty.module.task.DialogLocalService
import com.lanlatix.weparty.module.task.HomeIncomeViewComp
import com.lanlatix.weparty.module.userlist.floatview.CallMatchEntranceFloatViewComp
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.ui.ScrollableToTop
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.home.util.HomeTabState
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.ui.tab.Tab
import com.lanlatix.weparty.ui.tab.TabProvider
import com.lanlatix.weparty.widget.skin.SkinResourceStatus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import app.ui.binding.TabItemBinding
import kotlinx.coroutines.launch

abstract class BaseHomeFragment : BaseFragment, TabProvider {
    /**
     * Callers reach this with ?. so it may be null; when it is, no anchor messages are observed
     * and replies are dropped.
     */
    private val anchorViewModel by fastLazy { AnchorModule.createAnchorComponent(requireActivity()) }

    private val medalViewModel by fastLazy { MedalModule.observeMedals(this) }

    private val operationViewModel by fastLazy { OperationModule.observeAnchorTask(requireActivity()) }

    val locationViewModel: LocationViewModel by viewModels()

    /**
     * Created on first touch; onDoubleTap returns true so the detector consumes the double tap,
     * while the tab's touch listener still returns false.
     */
    private val gestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                scrollToTop()
                return true
            }
        })
    }
    /**
     * Read once from the arguments: mainTabKey picks the first page in setDefaultTab, and
     * subTabKey is copied into every page fragment createFragment builds.
     */
    private val mainTabKey by lazy { arguments?.getString("tab") }
    private val subTabKey by lazy { arguments?.getString("subTab") }

    private val floatViewFactory by fastLazy { FloatViewFactory() }


    /**
     * Told the tab type on every page selection through updateUserListTabRecentTime.
     */
    private val dwellTrigger: MessageReminderDwellTrigger by fastLazy { MessageReminderDwellTrigger(this) }

    /**
     * Held in a lazy so the same instance registered in initViews is the one unregistered in
     * onDestroyView.
     */
    private val onPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateUserListTabRecentTime(position)
            }
        }
    }

    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    /**
     * Dispatches on message type; branches that parse JSON log and return on failure without
     * sending any reply.
     */
    private fun handleAnchorMessage(message: AnchorMessage) {
        when (AnchorMessageType.fromValue(message.messageType)) {
            AnchorMessageType.MESSAGR_DIAMOND_REWARD_NOTIFY -> {
                // 钻石赠送提示消息
                OperationModule.showAnchorMessageDialog(
                    childFragmentManager, message
                ) { message, replyCode -> replyAnchorMessage(message, replyCode) }
            }

            AnchorMessageType.MESSAGE_USER_CHANGE_GENDER -> {
                // 修改性别成功回复消息
                val anchorMessageBody = try {
                    getGson().fromJson<AnchorMessageBody>(message.messageBody, object : TypeToken<AnchorMessageBody>() {}.type)
                } catch (e: Exception) {
                    AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }

                if (anchorMessageBody == null) {
                    Logger.info("tag_anchor", "消息体解析失败")
                    return
                }

                // The confirm text falls back to commonui_confirm when buttons is null or empty.
                val task = GenderChangeDialogTask(
                    messageId = message.messageId,
                    type = message.messageType,
                    title = anchorMessageBody.title.orEmpty(),
                    message = anchorMessageBody.message.orEmpty(),
                    confirmText = anchorMessageBody.buttons?.firstOrNull()?.buttonText
                        ?: ResourceHelper.getString(R.string.commonui_confirm),
                )
                DialogTaskManager.addTask(task)
            }

            AnchorMessageType.COMMON_ACTIVITY_REWARD_NOTIFY -> {
                // 活动奖励提示
                val msg = message.commonActivityRewardMessage
                if (msg == null) {
                    Logger.info("tag_anchor", "消息体解析失败")
                    return
                }
                DialogTaskManager.addTask(CommonActivityRewardDialogTask(message.messageId, message.messageType, msg))
            }

            // Returns silently when becomeHighPaymentUserNotify is null.
            AnchorMessageType.MESSAGE_OFFICIAL_VIP_SUPPORT_SERVICE -> {
                // 重要用户消息显示浮窗
                val messageBody = message.becomeHighPaymentUserNotify ?: return
                val conversationId = CustomerServiceRoutes.getSessionKey(messageBody.groupId, "Push")
                val notificationMessage = NotificationMessage(
                    messageBody.sendTs,
                    0,
                    messageBody.senderNickName,
                    messageBody.text,
                    messageBody.groupId,
                    messageBody.senderUrl,
                    conversationId
                )
                // 重要用户消息单独构造UserIdentity
                val userIdentity = UserIdentity.fromType(messageBody.senderIdentity)
                val floatWindowData = CustomerServiceFloatWindow(
                    2, notificationMessage, userIdentity
                )
                val floatView = floatViewFactory.createView<BaseFloatView<out FloatWindowItem>>(floatWindowData)
                // The READ reply is sent only when the factory produced a view, so a window it
                // cannot build gets no reply; this call does not observe the reply result, so no
                // toast follows.
                if (floatView != null) {
                    WindowManagerProxy.floatManager.addView(floatView)
                    anchorViewModel?.let {
                        it.sendReply(message.messageId, message.messageType, AnchorMessageReplyCode.REPLY_READ)
                    }
                }
            }

            AnchorMessageType.LUCKY_GIFT_JACKPOT_RANK_NOTIFY -> handleLuckyGiftJackpotRankMessage(message)
            AnchorMessageType.MESSAGE_GAME_NEW_USER_REWARD_NOTIFY -> {
                // The flag is set before the dialog task is queued.
                DialogLocalService.hasReceivedGameNewUserRewardPush = true
                DialogTaskManager.addTask(GameNewUserRewardDialogTask(message))
            }

            else -> {
                // Only messages whose template resolves to a type other than Non are forwarded;
                // the rest are dropped.
                val type = AnchorMessageTemplateType.fromTemplate(message.templateMessage)
                if (type != null && type != AnchorMessageTemplateType.Non) {
                    AnchorModule.sendMessage(message)
                }
            }
        }
    }

    /**
     * A parse failure returns before replying; an unresolved dialog route still replies READ.
     */
    private fun handleLuckyGiftJackpotRankMessage(message: AnchorMessage) {
        val notify = try {
            getGson().fromJson<LuckyGiftJackpotNotify>(message.messageBody, object : TypeToken<LuckyGiftJackpotNotify>() {}.type)
        } catch (e: Exception) {
            AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        } ?: return

        // Router yields null when the route has no target, hence the nullable cast.
        val dialog = Router.getRouteTarget("/gift/jackpot_rank_reward_dialog") as BaseDialogFragment?
        if (dialog != null) {
            dialog.arguments = Bundle().apply {
                putParcelable("extra_notify_data", notify)
            }
            dialog.show(childFragmentManager)
        }

        // Sent whether or not the dialog was shown.
        replyAnchorMessage(message, AnchorMessageReplyCode.REPLY_READ)
    }

    /**
     * sendReply may return null; when it returns an observable, its result is shown as a toast for
     * as long as the view lives.
     */
    private fun replyAnchorMessage(message: AnchorMessage, code: AnchorMessageReplyCode) {
        val session = anchorViewModel ?: return
        session.sendReply(message.messageId, message.messageType, code)
            ?.observe(viewLifecycleOwner) { ToastUtils.showResult(it) }
    }

    private fun showRateAppDialog() {
        val act = activity ?: return
        // Shown on the activity's fragment manager, not this fragment's child manager.
        val dialog = Router.getRouteTarget("/operation/rateApp") as BaseDialogFragment?
        if (dialog != null) {
            dialog.show(act.supportFragmentManager)
        }
    }

    /**
     * Proceeds only when the auto-open flag is false, the current user is known and
     * isGameCenterBuyUser holds.
     */
    private fun tryAutoEnterCampaignRoom() {
        if (AccountLocalService.hasAutoOpenGamePanel) return
        val currentUserInfo = ProfileModule.getCurrentUserInfo() ?: return
        if (!currentUserInfo.isGameCenterBuyUser()) return

        // Runs in the view lifecycle scope, and isViewBindingValid is checked after the suspending
        // query because the view may be gone by then.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = RoomModule.queryRoomStatus()
            if (result !is Result2.Success) return@launch
            val roomId = result.data
            if (!isViewBindingValid()) return@launch
            activity?.also {
                Router.createRequest(it, "/room")
                    .putParcelable(
                        "extra_enter_room_info", EnterRoomInfo(roomId, JoinRoomFrom.CAMPAIGN_GAME_CENTER.from)
                    )
                    .navigate()
            }
        }
    }

    /**
     * A position outside tabs passes null to the dwell trigger.
     */
    internal fun updateUserListTabRecentTime(position: Int) {
        dwellTrigger.onTabChanged(tabs.getOrNull(position)?.type)
    }

    override fun initComponents() {
        super.initComponents()
        // Kept in a field so onTabSelected can refresh its visibility; the other two components
        // are started and not retained.
        callMatchEntranceFloatViewComp = CallMatchEntranceFloatViewComp(this).apply { start() }
        HomeIncomeViewComp(this).start()
        DailySignInComp(this).start()
    }

    abstract fun initTabs()

    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun initViews() {
        initTabs()

        homePagerAdapter = HomePagerAdapter()
        // One page on each side stays alive; save state is off so setDefaultTab decides the page,
        // and swiping is off so only tabs change pages.
        vpContent.offscreenPageLimit = 1
        vpContent.adapter = homePagerAdapter
        vpContent.isSaveEnabled = false
        vpContent.isUserInputEnabled = false
        (vpContent.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(size())

        // autoRefresh true re-runs this block when the adapter's data changes; smoothScroll false
        // makes tab clicks jump straight to the page.
        TabLayoutMediator(
            tlTab,
            vpContent,
            true,
            false
        ) { tab, position ->
            tab.setCustomView(R.layout.layout_main_tab_normal)
            // Returning false lets the tab's normal click selection run; the detector only watches
            // for a double tap.
            tab.view.setOnTouchListener { _, event ->
                // 事件传递，返回false，那么上层view不会处理这个事件，事件会继续传递给下层的点击流程，事件处理为true，上层消耗事件。
                gestureDetector.onTouchEvent(event)
                false
            }
            // A missing custom view or tab item skips configuration and icon setup for that tab.
            val tabItemBinding = TabItemBinding.bind(tab.customView ?: return@TabLayoutMediator)
            val tabItem = tabAt(position) ?: return@TabLayoutMediator
            onConfigureTab(tabItem, tabItemBinding)

            // First pass marks only position 0 selected; with three tabs, tab 0 gets SELECTED and
            // tabs 1 and 2 get NORMAL, and later selection changes go through the listener below.
            updateTabView(tab, position == 0, position)
        }.attach()

        vpContent.registerOnPageChangeCallback(onPageChangeCallback)
        tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0.
                HomeTabState.setCurrentTab(tabs[tab?.position ?: 0].type)
                updateTabView(tab, true, tab?.position ?: 0)
                val tabItem = tabAt(tab?.position ?: 0)
                // Opening the message tab marks it visited and refreshes unread counts.
                if (tabItem?.type == HomeTab.MESSAGE) {
                    HomeLocalService.hasVisitMessageTab = true
                    MessageModule.refreshUnread()
                }
                callMatchEntranceFloatViewComp?.refreshVisibility()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false, tab?.position ?: 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Runs after the mediator is attached and the listener added, so moving the pager also
        // selects the matching tab and fires onTabSelected.
        setDefaultTab(mainTabKey)
    }

    /**
     * Hook for subclasses to style each tab's binding; called once per tab from the mediator.
     */
    open fun onConfigureTab(tab: Tab, binding: TabItemBinding) {
        // do nothing
    }

    override fun loadData() {
        super.loadData()
        tryAutoEnterCampaignRoom()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again with a new view.
        anchorViewModel?.anchorMessages()?.observe(viewLifecycleOwner) {
            handleAnchorMessage(it)
        }

        medalViewModel?.medalData()?.observe(viewLifecycleOwner) {
            // Each medal emission queues one achievement dialog.
            DialogTaskManager.addTask(
                MedalAchieveDialogTask(
                    it.medalId,
                    it.url,
                    it.dynamicUrl,
                    it.level,
                    it.userSubLevel,
                    it.name,
                    it.descStr
                )
            )
        }

        // The event value is ignored; every emission opens the rate dialog.
        operationViewModel?.events()?.observe(viewLifecycleOwner) {
            showRateAppDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initViews so the callback does not outlive this view.
        vpContent.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    abstract val tlTab: TabLayout

    abstract val vpContent: ViewPager2

    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var homePagerAdapter: HomePagerAdapter

    /**
     * Null until initComponents runs, hence the ?. in onTabSelected.
     */
    private var callMatchEntranceFloatViewComp: CallMatchEntranceFloatViewComp? = null

    /**
     * Inner so it can read the outer tabs list and subTabKey.
     */
    inner class HomePagerAdapter :
        FragmentStateAdapterBase(this@BaseHomeFragment) {

        override fun getPageTitle(position: Int): String {
            return ""
        }

        override fun createFragment(position: Int): Fragment {
            // A position outside tabs, or a route that does not resolve, yields an
            // EmptyFragment, so a page always exists.
            val tab = tabs.getOrNull(position)?.type ?: return EmptyFragment()
            val fragment = when (tab) {
                HomeTab.USER_LIST -> {
                    Router.getRouteTarget("/userList/home") as BaseFragment? ?: EmptyFragment()
                }

                HomeTab.ROOM_LIST -> {
                    Router.getRouteTarget("/room_list") as BaseFragment? ?: EmptyFragment()
                }

                HomeTab.MOMENT -> {
                    Router.getRouteTarget("/moment/home") as BaseFragment? ?: EmptyFragment()
                }

                HomeTab.MESSAGE -> {
                    Router.getRouteTarget("/message/home") as BaseFragment? ?: EmptyFragment()
                }

                HomeTab.ME -> {
                    Router.getRouteTarget("/me") as BaseFragment? ?: EmptyFragment()
                }
            }

            // Every page gets a fresh bundle holding only subTab, replacing any arguments the
            // route target carried; with subTabKey null the key is stored with a null value.
            val bundle = Bundle()
            bundle.putString("subTab", subTabKey)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * The page count follows tabs; tab positions and page positions both index into the
         * same list.
         */
        override fun getItemCount(): Int {
            return tabs.size
        }
    }

    /**
     * Acts only when the adapter is a BaseFragmentStateAdapter and the current page fragment
     * implements ScrollableToTop.
     */
    fun scrollToTop() {
        val adapter = vpContent.adapter
        when (adapter) {
            is BaseFragmentStateAdapter -> {
                val position = vpContent.currentItem
                // FragmentStateAdapter adds each page under the tag "f" plus its item id, so this
                // finds the current page's fragment.
                val tag = "f" + adapter.getItemId(position)

                val fragment = adapter.fragmentManager.findFragmentByTag(tag)
                if (fragment is ScrollableToTop) {
                    fragment.scrollToTop()
                }
            }
        }
    }

    fun setDefaultTab(key: String? = "") {
        // An empty or null key falls back to the saved tab number; if that number maps to no
        // HomeTab, nothing is selected. For example, key null with a saved number for the message
        // tab selects the message tab's index.
        val selectTable = (if (key.isNullOrEmpty()) HomeTab.fromNumber(HomeLocalService.userHomeTabNumber)?.tab else key)
            ?: return
        val index = tabs.indexOfFirst { it.type.tab == selectTable }
        // A key matching no tab gives index -1 and leaves the current page unchanged.
        if (index != -1) {
            HomeTabState.setCurrentTab(tabs[index].type)
            // false jumps to the page with no scroll animation.
            vpContent.setCurrentItem(index, false)
        }
    }

    fun updateTabView(tab: TabLayout.Tab?, isSelected: Boolean, index: Int) {
        // A tab without a custom view is left as is; otherwise the icon switches between the
        // SELECTED and NORMAL skin states.
        val customView = tab?.customView
        if (customView != null) {
            val binding = TabItemBinding.bind(customView)
            if (isSelected) {
                binding.tabIcon.setSkinStyle(SkinResourceStatus.SELECTED)
            } else {
                binding.tabIcon.setSkinStyle(SkinResourceStatus.NORMAL)
            }
        }
    }

}

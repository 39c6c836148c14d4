/*
 * A headless fragment, added once to its host activity, runs the app's start-up work in three
 * coroutines on its lifecycle scope. The first runs at once, the second after a 2 second delay and
 * the third after a 3 second delay, and each moves its work to the worker thread pool. The first
 * does logged-in-only reporting and setup, initializes modules, and checks whether the home screen
 * should open on its message tab. All three share five lazily built components, each null when the
 * activity is gone or inactive. Any coroutine still waiting on its delay is cancelled if the
 * fragment is destroyed.
 */
package com.lanlatix.weparty.ui

import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import session.AnchorMessageSession
import app.im.log.Logger
import app.profile.user.CountryRepository
import app.room.RoomRepository
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.debug.raltador.raltaDorManager
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.ext.isActive
import com.lanlatix.weparty.config.approvingVersionManager
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.certification.CertificationLocalService
import com.lanlatix.weparty.module.certification.CertificationModule
import com.lanlatix.weparty.module.certification.CertificationScene
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.family.FamilyModule
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.headline.HeadlineModule
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.level.noble.nobleLevelManager
import com.lanlatix.weparty.module.medal.MedalModule
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.message.data.NoReplyMessageRsp
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.share.ShareModule
import com.lanlatix.weparty.module.skin.SkinModule
import com.lanlatix.weparty.module.task.TaskCountDownMonitor
import com.lanlatix.weparty.module.task.UserTaskManager
import com.lanlatix.weparty.module.task.invite.InviteNewRewardFrame
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.push.PushStatEvent
import com.lanlatix.weparty.report.manager.dailyReportManager
import com.lanlatix.weparty.stat.StatReporter
import com.lanlatix.weparty.stat.manager.serveReportManager
import com.lanlatix.weparty.test.FloatViewProvider
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.update.updateManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import family.api.FamilyRemote
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.product.api.WalletProductApi

class MainStartUpFragment : BaseFragment() {

    companion object {
        private const val TAG = "StartUpFragment"

        /**
         * Java callers reach `showIn` through this static entry point.
         */
        @JvmStatic
        fun inject(activity: BaseActivity) {
            showIn(activity)
        }

        /**
         * The tag lookup means repeated calls on the same activity add only one instance.
         * `executePendingTransactions` runs the add right away, so a second call made straight
         * after already finds the fragment.
         */
        fun showIn(activity: BaseActivity) {
            val fm = activity.supportFragmentManager
            if (fm.findFragmentByTag(TAG) == null) {
                fm.beginTransaction().add(MainStartUpFragment(), TAG).commit()
                fm.executePendingTransactions()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(TAG, "${TAG}.onDestroy()")
    }

    /**
     * Each of these components is resolved when it is first read. If the activity is null or not
     * active at that moment, the value is null, and every caller uses `?.` to skip it.
     */
    private val roomAttrViewModel: RoomRepository? by fastLazy {
        activity?.let {
            if (it.isActive) {
                RoomModule.getRoomViewModel(requireActivity())
            } else {
                null
            }
        }
    }

    private val familyInfoViewModel: FamilyRemote? by fastLazy {
        activity?.let {
            if (it.isActive) {
                FamilyModule.observeFamilyEvents(requireActivity())
            } else {
                null
            }
        }
    }

    private val countryViewModel: CountryRepository? by fastLazy {
        activity?.let {
            if (it.isActive) {
                // Unlike the other four components, this one is obtained with the fragment itself
                // as its owner rather than the activity.
                ProfileModule.observeProfile(this)
            } else {
                null
            }
        }
    }

    private val walletViewModel: WalletProductApi? by fastLazy {
        activity?.let {
            if (it.isActive) {
                WalletModule.getWalletInfo(requireActivity())
            } else {
                null
            }
        }
    }

    private val anchorViewModel: AnchorMessageSession? by fastLazy {
        activity?.let {
            if (it.isActive) {
                AnchorModule.createAnchorComponent(requireActivity())
            } else {
                null
            }
        }
    }

    /**
     * The three launches do not wait for each other. The delays count from launch, so the later
     * batches start at about 2 s and 3 s, even if `importantTask` is still running.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.i(TAG, "${TAG}.onCreate()")
        lifecycleScope.launch {
            importantTask()
        }
        lifecycleScope.launch {
            delay(2000)
            minorTask()
        }
        lifecycleScope.launch {
            delay(3000)
            otherTask()
        }
    }

    private suspend fun importantTask() {
        withContext(Dispatcher.workThreadPool) {
            importantLoad()
        }
    }

    /**
     * This only runs for a female current user, and it returns at once when there is no profile.
     * The work happens in its own worker-pool coroutine, so `importantLoad` does not wait for it.
     */
    private fun checkNoReplyMessageIfNeed() {
        val profile: UserInfo = ProfileModule.getCurrentUserInfo() ?: return
        if (profile.isFemale()) {
            lifecycleScope.launch(Dispatcher.workThreadPool) {
                MessageModule.fetchMessageSettings()
                // 普通消息未开启情况下，才请求
                val isOpenMessage = MessageModule.isMessageEnabled()
                if (isOpenMessage) {
                    return@launch
                }
                val result = MessageModule.fetchNoReplyMessages()
                if (result.isSuccess()) {
                    // This cast holds because `isSuccess()` was true, but the payload itself may
                    // still be null.
                    val rsp = (result as Result2.Success<NoReplyMessageRsp?>).data
                    // The result is null when no fragment tagged "HomeFragment" is attached yet,
                    // and then the tab is left unchanged.
                    val homeFragment = activity?.supportFragmentManager?.findFragmentByTag("HomeFragment") as? HomeFragment
                    Logger.i("StartUpFragment", "existNoReplyPaidMessage:${rsp?.existNoReplyPaidMessage} homeFragment?.isAdded:${homeFragment?.isAdded}")
                    // Every condition must hold. For example, an unreplied paid message with an
                    // added home fragment still does nothing if `profile.isPurchase()` is true.
                    if (rsp?.existNoReplyPaidMessage == true && homeFragment != null && homeFragment.isAdded && !profile.isPurchase()) {
                        // This moves back to the lifecycle scope's default main-thread dispatcher,
                        // because `setDefaultTab` changes UI.
                        lifecycleScope.launch {
                            homeFragment.setDefaultTab(HomeTab.MESSAGE.tab)
                        }
                    }
                }
            }
        }
    }

    private fun importantLoad() {
        SystemClock.elapsedRealtime()
        // The reporting, push token, crash keys and task config steps inside this block run only
        // for a logged-in account.
        if (AccountModule.isLoggedIn()) {
            AttributionModule.flush()
            BaseReportEvent.setFirebaseUserId(ProfileModule.getCurrentUserId())
            ShareModule.reset()
            pushService.reportPushToken()

            // These keys attach the account uid and fixed release flags to later crash reports.
            Firebase.crashlytics.setCustomKeys {
                key("uid", AccountModule.uid)
                key("BuildType", "release")
                key("IS_RELEASE", true)
            }
            UserTaskManager.instance.refreshTaskConfig()
            dailyReportManager.init()
            dailyReportManager.checkAndReport()
            StatReporter.reportAllEvents(false)
            serveReportManager.reportFirebaseAppInstanceId()
        }
        // Everything from here on runs whether or not the user is logged in.
        SkinModule.init()
        App.instance.logService.init()
        AccountModule.clearCache()
        ProfileModule.setProfileTab(FromScene.STARTUP.scene)
        MessageModule.onProcessStart()
        RoomModule.init()
        checkNoReplyMessageIfNeed()
        // These are usually the first reads of the lazy components, so they are built here on the
        // worker thread. Any that resolve to null are skipped.
        roomAttrViewModel?.getRoomInfoFlow(true)
        countryViewModel?.setShowCountryFilter(true)
        walletViewModel?.clearProductCache()
        anchorViewModel?.load()
    }

    private fun installDynamicModule() {
        AAB.installModules(listOf(CertificationModule.getFeatureName()))
    }

    private suspend fun minorTask() {
        withContext(Dispatcher.workThreadPool) {
            minorLoad()
        }
    }

    private suspend fun otherTask() {
        withContext(Dispatcher.workThreadPool) {
            otherLoad()
        }
    }

    /**
     * This runs about 2 seconds after start. The wallet is reset and refreshed before
     * `WalletModule.init()`, and the global config manager is switched on in this batch.
     */
    private fun minorLoad() {
        SystemClock.elapsedRealtime()
        approvingVersionManager.fetchConfig()
        WalletModule.reset()
        WalletModule.refreshWallet()
        LevelModule.refreshLevel()
        CoupleModule.release()
        WalletModule.init()
        ProfileModule.refreshProfile()
        walletViewModel?.refreshBalance()
        walletViewModel?.getPaymentRecords()
        globalConfigManager.isEnabled = true
        GameModule.refreshGames()
    }

    /**
     * This runs about 3 seconds after start on the worker pool. It launches two more coroutines on
     * the lifecycle scope, so they only run while the fragment is alive.
     */
    private fun otherLoad() {
        SystemClock.elapsedRealtime()
        GiftModule.setEnabled(true)
        EmotionModule.setEmotionEnabled(true)
        MedalModule.init()
        SkinModule.setSkinEnabled(true)
        ProfileModule.clearProfileCache()
        UserTaskManager.instance.init()
        InviteNewRewardFrame.init()
        nobleLevelManager.init()
        TaskCountDownMonitor.registerRoomListener()
        HeadlineModule.init()
        OperationModule.refresh()
        familyInfoViewModel?.clearCache()
        reportPushSwitch()
        // The prefetch finishes before the local cache load starts, because both run in order
        // inside one coroutine on the scope's main dispatcher.
        lifecycleScope.launch {
            OperationModule.prefetchConfig()
            OperationModule.loadLocalCache()
        }
        // 初始化测试用悬浮窗
        lifecycleScope.launch(Dispatcher.uiDispatcher) {
            // A page is opened only when the provider returns a class, and it is given an empty
            // `Bundle`.
            FloatViewProvider.instance.getFloatViewClass()?.let {
                raltaDorManager.openPage(it, Bundle())
            }
        }
        CertificationLocalService.clearToken(CertificationScene.SCENE_ANCHOR_JOIN)
        AccountModule.clearSession()
        // The update check needs the activity, so it is skipped if the fragment has been detached
        // by this point.
        activity?.let {
            updateManager.checkUpdate(it)
        }
    }

    /**
     * This reports 1 when the app's notifications are enabled and 0 when they are not. Nothing is
     * sent once the fragment has no activity.
     */
    private fun reportPushSwitch() {
        val activity = activity ?: return
        val notificationEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        PushStatEvent(PushStatEvent.Action.SWITCH).apply {
            switchValue.setValue(if (notificationEnabled) 1 else 0)
        }.report()
    }
}

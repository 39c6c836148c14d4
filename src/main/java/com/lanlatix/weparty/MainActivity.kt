/*
 * Acts as the app's root screen and decides, at start and on each new intent, what fills its
 * single fragment container: a splash when a banner exists on first launch, a redirect to login or
 * register, or the home fragment with an optional default tab. onPrepareViews builds the container
 * and dispatches the launch intent. onHandleIntent records the tab extras and then dispatches the
 * new intent. After home is shown, the extras are checked in order: push deeplink, then router
 * deeplink, then splash jump URL, and the first non-empty one wins. The banner lookup is held in
 * companion-level lazy values shared by every instance.
 */
package com.lanlatix.weparty

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentContainerView
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.permission.PermissionCallback
import com.lanlatix.frame.permission.PermissionManager
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.getRouterManager
import com.lanlatix.frame.share.getShareService
import com.lanlatix.weparty.asyncinflate.AsyncInflateBiz
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.message.MessageTabSwitcher
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.push.PushStatEvent
import com.lanlatix.weparty.stat.StatReporter
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.ui.MainStartUpFragment
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.splash.SplashFragment
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.util.UrlRouter
import app.page.PageState
import app.commonui.resources.ResourceHelper
import systemui.SystemUiHelper

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Lives in the companion, so it outlasts activity recreation; it is cleared only when a
         * splash is actually shown, so a launch without a banner leaves it true.
         */
        private var isFirstLaunch = true

        /**
         * banner 只获取一次，之后使用缓存值
         */
        internal val bannerInfoLazy: Lazy<BannerInfo?> = lazy{ OperationModule.getCurrentBanner() }

        /**
         * Derived from bannerInfoLazy, so both always agree; reading it forces the banner lookup.
         */
        internal val hasBannerInfoLazy: Lazy<Boolean> = lazy{ getBannerInfo() != null }

        private fun hasBannerInfo(): Boolean {
            return hasBannerInfoLazy.value
        }

        fun getBannerInfo(): BannerInfo? {
            return bannerInfoLazy.value
        }
    }

    /**
     * Filled from the "tab" extra by MainActivity_IBinder and by onHandleIntent, where a missing
     * extra makes it null; it is handed to HomeFragment on creation or update.
     */
    var defaultTab: String? = ""
    var defaultSubTab: String? = ""
    /**
     * True only when the latest new intent carried a non-empty "tab"; showHomeFragment resets it,
     * so an existing home switches tab once per such intent.
     */
    private var hasDefaultTab = false

    /**
     * 是否已经通过routerManager完成了deeplink路由
     */
    private var _deeplinkRouted: Boolean = false

    /**
     * Every branch returns early, so the order sets priority. For example, a first launch with a
     * banner shows only the splash, and the login check does not run on that call.
     */
    private fun handleIntent(intent: Intent?, from: DispatchFrom) {
        // 先启动闪屏,后面所有不会执行
        if (isFirstLaunch) {
            if (hasBannerInfo()) { // 有广告才先显示闪屏，没有则直接走原逻辑
                isFirstLaunch = false
                showSplashFragment()
                return
            }
        }

        if (needsLogin()) {
            // 路由会接收界面背后的bundle
            Router.createRequest(this, "/login")
                .putBundleExtras(intent?.extras ?: Bundle())
                .navigate()
            // The screen is finished after routing, so it does not stay underneath the login page.
            finish()
            return
        }
        if (needsRegister()) {
            // 路由会接收界面背后的bundle
            Router.createRequest(this, "/register")
                .putBundleExtras(intent?.extras ?: Bundle())
                .navigate()
            finish()
            return
        }

        // The permission request answers later; home is shown right away, and the match id is
        // applied only once permission is granted.
        if (hasMatchNotification(intent)) {
            CallModule.getCallManager(this)?.onPkEnd()
            // 需要处理通话相关的权限申请，先申请权限
            PermissionManager.requestPermissions(
                this,
                listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
                MatchCallPermissionCallback(intent)
            )
        }
        showHomeFragment(from)

        // Link handling below reads extras, so a null intent stops after home is shown.
        if(intent ==null) return
        // 监听 deeplink
        // The push deep link is handled before the routerManager's deep link.
        val deepLink = intent.getStringExtra("deeplink")
        if (!deepLink.isNullOrEmpty()) {
            // 上报 push 点击统计
            PushStatEvent(PushStatEvent.Action.CLICK).apply {
                // A missing msgtype or push_id is reported as "1".
                type.withValue(intent.extras?.getString("msgtype") ?: "1")
                pushId.withValue(intent.extras?.getString("push_id") ?: "1")
                source.withValue("new_fcm_push")
                this.deeplink.withValue(deepLink)
            }.reportNow()
            UrlRouter.handleUrl(this, deepLink)
            // Returning here means the router deeplink and splash URL are ignored whenever a push
            // deeplink is present.
            return
        }
        // 解析router路由
        val deeplink = intent.getStringExtra(getRouterManager().deeplinkKey)
        if (!deeplink.isNullOrEmpty()) {
            // 主Activity的启动不需要再构建路由了
            if (deeplink.startsWith(Router.buildFullPath("/main"))) return
            // Set before navigating, so shouldRouteDeeplink reports false from then on.
            _deeplinkRouted = true

            Router.createRequest(this, deeplink)
                .putIntentExtras(intent)
                .navigate()
            return
        }
        // 闪屏跳转链接
        val url = intent.getStringExtra("splash_jump_url")
        if (!url.isNullOrEmpty()) {
            UrlRouter.handleUrl(this, url)
        }
    }

    override fun shouldRouteDeeplink(): Boolean {
        return !_deeplinkRouted
    }

    /**
     * When launched above other activities in a task, it closes itself and returns false.
     */
    override fun shouldInitialize(): Boolean {
        // 当task中此activity不是rootactivity时，直接finish
        if (!isTaskRoot) {
            finish()
            return false
        }
        return true
    }

    override fun setupCrashReport() {
        super.setupCrashReport()
        App.instance.locationManager.attachActivity(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        // Replaces the stored intent so later reads of intent see this one.
        setIntent(intent)
        // 处理各种动态跳转业务逻辑
        val tab = intent?.getStringExtra("tab")
        val subTab = intent?.getStringExtra("subTab")
        hasDefaultTab = !tab.isNullOrEmpty()
        defaultTab = tab
        defaultSubTab = subTab
        handleIntent(intent, DispatchFrom.ON_NEW_INTENT)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        getShareService().onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        // The page id is set before super.onResume runs.
        PageState.setPageId("home")
        super.onResume()
    }

    //<editor-fold desc="prepareViews">
    override fun isInFullScreen(): Boolean = true

    override fun onPrepareViews() {
        super.onPrepareViews()

        window.setBackgroundDrawable(ColorDrawable(ResourceHelper.getColor(R.color.white)))
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        SystemUiHelper.setupSystemBars(this)

        // fl_content is the target of both the home and splash replace transactions.
        val flContent = FragmentContainerView(this).apply {
            id = R.id.fl_content
        }
        setContentView(flContent)
        // Dispatched only after setContentView, since the fragment transactions need the
        // container.
        handleIntent(intent, DispatchFrom.ON_CREATE)
    }

    override fun onPreInit() {
        super.onPreInit()
        Router.bindObject(this)
        // 统计首页被启动次数
        HomeLocalService.homeTabVisitCount += 1
        // 启动异步 inflate
        AsyncInflateBiz.registerListener()
        AsyncInflateBiz.startLaunchAsyncInflateTask(this)
    }
    //</editor-fold>

    //<editor-fold desc="HOME">
    private enum class DispatchFrom {
        ON_CREATE,
        ON_NEW_INTENT
    }

    private fun needsLogin(): Boolean {
        val isLoggedIn = AccountModule.isLoggedIn()
        return !isLoggedIn
    }

    private fun needsRegister(): Boolean {
        return AppPref.needRegister
    }

    private fun showHomeFragment(from: DispatchFrom) {
        val existFragment = supportFragmentManager.findFragmentByTag("HomeFragment") as? HomeFragment
        // On create with an already added fragment, for example one restored after recreation,
        // only the tab is updated: no transaction, no startup stat.
        if (existFragment != null && existFragment.isAdded && from == DispatchFrom.ON_CREATE) {
            // init with new defaultTab
            existFragment.setDefaultTab(defaultTab)
            return
        } else if (existFragment != null && existFragment.isAdded && from == DispatchFrom.ON_NEW_INTENT && hasDefaultTab) {
            // reset the flag
            hasDefaultTab = false
            existFragment.setDefaultTab(defaultTab)
            // Runs only when both tab and subTab equal the message tab name.
            if (defaultTab == HomeTab.MESSAGE.tab && defaultSubTab == HomeTab.MESSAGE.tab) {
                // switch to msg sub tab
                (existFragment.vpContent.adapter as? BaseFragmentStateAdapter)?.let {
                    // ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id, which
                    // is how the current page is found.
                    val item = it.fragmentManager.findFragmentByTag("f" + it.getItemId(existFragment.vpContent.currentItem))
                    (item as? MessageTabSwitcher)?.switchToMessageTab()
                }
            }
            return
        }
        // Reached when no added fragment exists, or for a new intent without a tab; an existing
        // fragment is reused instead of a new one being built.
        val fragment = existFragment ?: HomeFragment.newInstance(defaultTab, defaultSubTab)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment, "HomeFragment")
            .commit()

        // Startup stat and MainStartUpFragment run on every replace that gets here.
        StatReporter.reportStartup()

        MainStartUpFragment.showIn(this)
    }
    //</editor-fold>

    //<editor-fold desc="SPLASH">
    private fun showSplashFragment() {
        val existingFragment = supportFragmentManager.findFragmentByTag("SplashFragment") as? SplashFragment
        // An already added splash is left alone, so repeated dispatch does not restart it.
        if (existingFragment != null && existingFragment.isAdded) return
        val fragment = existingFragment ?: SplashFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment, "SplashFragment")
            .commit()
    }
    //</editor-fold>

    /**
     * 判断是否有 MatchCall 的推送处理，如果有需要检查权限再执行
     */
    private fun hasMatchNotification(intent: Intent?): Boolean {
        // False when extras are null or the key is missing.
        return intent?.extras?.getBoolean("from_match_notification", false) ?: false
    }

    private class MatchCallPermissionCallback(private val intent: Intent?) : PermissionCallback {
        /**
         * A denial leaves the call config untouched.
         */
        override fun onDenied() {}

        override fun onGranted() {
            // A missing match_id passes 0 to updateOwnerId.
            val matchId = intent?.extras?.getLong("match_id", 0L) ?: 0L
            CallModule.getCallConfig()?.updateOwnerId(matchId)
        }
    }
}

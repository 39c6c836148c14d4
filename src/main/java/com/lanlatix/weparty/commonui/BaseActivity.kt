/*
 * Base activity that runs a fixed setup order in onCreate: a pre-init hook, edge-to-edge window
 * styling, then, if shouldInitialize() allows, the view, layout, data and listener hooks, crash
 * keys and deep-link routing, and finally bottom inset padding. Gesture navigation is detected
 * after super.onCreate and stored in isFullScreen. That flag decides whether padding and
 * navigation bar colour are applied. The activity owns one tip dialog and one lazily built loading
 * dialog, which BaseFragment reuses and onDestroy dismisses. Every subclass also gets locale
 * wrapping, one-time density conversion, and no state saving when the view tree holds a
 * ViewPager2.
 */
package com.lanlatix.weparty.commonui

import tipdialog.TipDialog
import systemui.SystemUiHelper
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2
import app.commonui.resources.ResourceHelper
import app.config.LocaleManagerHolder
import com.lanlatix.frame.apm.apmService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.routerManager
import com.lanlatix.frame.util.ActivityStateHelper
import com.lanlatix.frame.util.applyBottomSystemWindowInsetsPadding
import com.lanlatix.frame.util.isGestureNavigationMode
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import me.jessyan.autosize.AutoSizeCompat

open class BaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate from isGestureNavigationMode. While true and styling is supported,
     * setNavigationBarColor does nothing. It is also passed as full to applyEdgeToEdgePadding.
     */
    private var isFullScreen = false

    /**
     * Nothing in this class assigns it, so the default isInFullScreen() returns false.
     */
    private var isNavOverlay = false

    /**
     * Built once by ensureLoadingDialog and reused by every showLoadingDialog call, including
     * those from BaseFragment.showLoading.
     */
    private var loadingDialog: TipDialog? = null

    private var tipDialog: TipDialog? = null

    /**
     * Returning false makes setupNavigationBar a no-op and lets setNavigationBarColor apply even
     * in gesture mode.
     */
    open fun supportsNavBarStyling(): Boolean = true

    open fun isEdgeInsetEnabled() = true

    /**
     * When false, onCreate skips every prepare hook, crash keys and deep-link handling, but bottom
     * padding is still applied.
     */
    open fun shouldInitialize(): Boolean = true

    open fun setupCrashReport() {
        setFirebaseCrashlytics()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before window styling and before super.onCreate, so subclasses can set state that
        // the following steps read.
        onPreInit()
        // isFullScreen is only assigned a few lines below, so a fresh instance passes false here
        // and the Q+ contrast change is skipped.
        setupNavigationBar(isFullScreen)
        super.onCreate(savedInstanceState)
        apmService.start()
        // From here on, gesture navigation mode drives both the bottom padding below and
        // setNavigationBarColor.
        isFullScreen = isGestureNavigationMode(this)
        // The order is fixed, so a dialog routed from the launch intent is shown only after the
        // subclass has built its views and listeners.
        if (shouldInitialize()) {
            SystemUiHelper.setup(this)
            onPrepareViews()
            onPrepareLayout()
            onPrepareData()
            onPrepareListeners()
            setupCrashReport()
            handleDeeplink(intent)
        }
        // 底部安去区padding
        applyEdgeToEdgePadding(isFullScreen)
    }

    /**
     * @description : 是否处于沉浸模式
     */
    open fun isInFullScreen() = isNavOverlay

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        dismissTipDialog()
    }

    /**
     * 沉浸模式下，或 isEdgeInsetEnabled() = true 且 full = false 时才处理
     */
    fun applyEdgeToEdgePadding(full: Boolean) {
        // With the default isInFullScreen() false, gesture mode (full = true) returns here.
        // Three-button mode with isEdgeInsetEnabled() true goes on to pad.
        if (!isInFullScreen() && (isEdgeInsetEnabled().not() || full)) return
        val contentView = window.decorView.findViewById<View>(android.R.id.content) as? ViewGroup ?: return
        // Only the first child of the content frame gets the padding; if no content view is set
        // yet, nothing happens.
        val contentChild = contentView.takeIf { it.childCount != 0 }?.getChildAt(0) ?: return
        // A view that fits system windows already handles insets, so padding it again is skipped.
        if (contentChild.fitsSystemWindows) return
        contentChild.applyBottomSystemWindowInsetsPadding()
    }

    /**
     * @description : 预初始化
     */
    open fun onPreInit() {
    }

    /**
     * @description : 初始化Views
     */
    open fun onPrepareViews() {
    }

    /**
     * @description : 初始化布局
     */
    open fun onPrepareLayout() {
    }

    /**
     * @description : 初始化数据
     */
    open fun onPrepareData() {
    }

    /**
     * @description : 监听相关
     */
    open fun onPrepareListeners() {
    }

    open fun onAfterInit() {
    }

    // 控制系统导航栏和状态栏
    fun setupNavigationBar(isFullScreen: Boolean) {
        if (!supportsNavBarStyling()) return
        val w = window
        enableEdgeToEdge()
        // Android Q+ 关闭导航栏对比度强制
        if (isFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            w.isNavigationBarContrastEnforced = false
        }
    }

    /**
     * 设置导航栏颜色 && fullscreen 不生效
     */
    fun setNavigationBarColor(@ColorRes colorResId: Int) {
        if (supportsNavBarStyling() && isFullScreen) return
        window.navigationBarColor = ResourceHelper.getColor(colorResId)
        // Failures from the insets controller are swallowed, so the colour set above stays in
        // place either way.
        runCatching {
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightNavigationBars = false
        }
    }

    open fun shouldRouteDeeplink(): Boolean = true

    /**
     * @description : 深度链接相关
     */
    open fun handleDeeplink(intent: Intent?) {
        if (!shouldRouteDeeplink()) return
        if (!routerManager.isReady()) return
        val subPage = intent?.getStringExtra("sub_page")
        if (subPage.isNullOrEmpty()) return
        // The route named by sub_page must resolve to a BaseDialogFragment or nothing; an unknown
        // route shows nothing.
        val fragment = Router.getRouteTarget(subPage) as BaseDialogFragment?
        fragment?.let {
            // All intent extras, sub_page included, become the dialog's arguments.
            it.arguments = intent?.extras
            it.show(supportFragmentManager)
        }
    }

    /**
     * @description : 隐藏提示框
     */
    fun dismissTipDialog() {
        tipDialog?.dismiss()
    }

    fun showTipDialog(
        tipWord: String,
        duration: Long = 1500L
    ) {
        // Clearing the previous tip first means repeated calls never stack tip dialogs.
        dismissTipDialog()
        // 宿主不可用时不显示
        if (ActivityStateHelper.isActivityInvalid(this) ) return
        tipDialog = TipDialog.TipDialogBuilder(this)
            .setIconType(0)
            .setTipWord(tipWord)
            .setDuration(duration)
            .create()
        tipDialog?.show()
    }

    fun showTipDialog(
        @DrawableRes imageRes: Int,
        @StringRes messageRes: Int,
        duration: Long = 1500L
    ) {
        dismissTipDialog()
        if (ActivityStateHelper.isActivityInvalid(this) ) return
        tipDialog = TipDialog.TipDialogBuilder(this)
            .setIconType(5)
            .setIconDrawable(ResourceHelper.getDrawable(imageRes))
            .setTipWord(ResourceHelper.getString(messageRes))
            .setDuration(duration)
            .create()
        tipDialog?.show()
    }

    /**
     * @description : 给常用的加载弹窗提供方法
     */
    fun showLoadingDialog() {
        ensureLoadingDialog()
        loadingDialog?.show()
    }

    /**
     * @description : 隐藏加载弹窗
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing == true
    }

    fun ensureLoadingDialog() {
        loadingDialog = loadingDialog ?: TipDialog.TipDialogBuilder(this)
            .setIconType(1)
            .create()
    }

    /**
     * 视图树中包含 ViewPager2 时不保存状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val viewPager = window.decorView
        // A ViewPager2 anywhere under the decor view suppresses the whole save, including the
        // state of unrelated views and fragments.
        if (containsViewPager(viewPager)) {
            return
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Depth-first search that stops at the first ViewPager2; only ViewGroup nodes have their
     * children visited.
     */
    fun containsViewPager(view: View): Boolean {
        if (view is ViewPager2) {
            return true
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                if (containsViewPager(childView)) {
                    return true
                }
            }
        }
        return false
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManagerHolder.getInstance()?.wrapContext(newBase))
        ResourceHelper.applyToContext(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The subclass sees the new intent first, then its sub_page extra is routed as in
        // onCreate.
        onHandleIntent(intent)
        handleDeeplink(intent)
    }

    /**
     * 处理onNewIntent
     * @param intent
     */
    open fun onHandleIntent(intent: Intent?) {

    }
    
    private var isDensityConverted = false
    
    /**
     * 首次获取资源时通过 AutoSize 转换全局密度
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // A thrown conversion leaves the flag false, so the next getResources call tries again.
        if (!isDensityConverted) {
            try {
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                isDensityConverted = true
            } catch (e: Exception) {
                // 忽略密度转换异常
            }
        }
        return resources
    }

    fun setFirebaseCrashlytics() {
        // Without a current user, no Crashlytics user id or keys are set at all.
        val currentUserInfo = ProfileModule.instance.getCurrentUserInfo() ?: return
        Firebase.crashlytics.let { crashlytics ->
            crashlytics.setUserId(currentUserInfo.uid.toString())
            crashlytics.setCustomKeys {
                key("uid", currentUserInfo.uid.toString())
                // A null region or country is stored as an empty string, and cur_activity records
                // the concrete subclass name.
                key("region", currentUserInfo.region ?: "")
                key("country", currentUserInfo.country ?: "")
                key("cur_activity", this@BaseActivity.javaClass.simpleName)
                key("BuildType", "release")
                key("IS_RELEASE", true)
                key("gender", currentUserInfo.gender.toString())
            }
        }
    }
}

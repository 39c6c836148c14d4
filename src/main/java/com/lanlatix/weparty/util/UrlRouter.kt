/*
 * Routes a link string to one of four openers based on its prefix, after a minimum-version gate.
 * http links open as a sized web dialog or a full-screen web page. Deeplinks that contain
 * open_dialog show a routed dialog fragment. Other deeplinks go first to DeepLinkHandler, then to
 * an intent limited to this app. Links starting with openGame start a game. handleUrl is the only
 * public entry point, and it swallows any exception thrown along these paths.
 */
package com.lanlatix.weparty.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.webview.WebViewDialogFragmentBuilder
import com.lanlatix.weparty.url.LuckyGameSource
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils

// 统一 URL 路由分发
//
// openGame —— 游戏入口
// openDialog —— 弹窗形式打开
// openExternal —— 应用内 deeplink 打开
// openDialogFragment —— 按路由打开弹窗组件

private fun openGame(
    context: Context,
    url: String
) {
    // If the game parameter is missing or empty, nothing happens and no toast is shown.
    val queryParams = UrlUtil.parseQueryParams(url.toUri())
    val gameString = queryParams["game"]
    val sourceString = queryParams["source"]

    if (!gameString.isNullOrEmpty()) {
        val gameEntranceType = GameEntranceType.findByGameName(gameString)
        // The context is only checked to be a BaseActivity and is not passed on to GameModule.
        if (gameEntranceType == null || context !is BaseActivity) {
            ToastUtils.showToast(ResourceHelper.getString(R.string.zalvovo_un_support_tip))
        } else {
            GameModule.openGame(
                gameEntranceType,
                false,
                LuckyGameSource.fromSource(sourceString.orEmpty())
            )
        }
    }
}

private fun openDialog(
    context: Context,
    url: String,
    dismissCallback: (() -> Unit)?
) {
    val queryParams = UrlUtil.parseQueryParams(url.toUri())
    // If aspect_ratio is missing or not a number, it becomes null and the full-screen page is
    // used.
    val aspectRatio = queryParams["aspect_ratio"]?.toFloatOrNull()

    val hostActivity = context as? androidx.fragment.app.FragmentActivity
    // Both flags default to true when absent, and any value other than "true" (ignoring case)
    // counts as false.
    val transparent = queryParams["transparent"]?.toBoolean() ?: true
    val canceledOnTouchOutside = queryParams["canceled_on_touch_outside"]?.toBoolean() ?: true

    if (hostActivity != null && aspectRatio != null && aspectRatio > 0.0f) {
        // For example, a ratio of 0.5 on a screen 1080 px wide gives a dialog height of 540.
        val height = (aspectRatio * ScreenUtils.getScreenWidth()).toInt()
        val dialogTag = queryParams["dialog_tag"] ?: ""

        val builder = WebViewDialogFragmentBuilder()
            .setHeight(height)
            .setTransparent(transparent)
            .setCanceledOnTouchOutside(canceledOnTouchOutside)
            .setDialogTag(dialogTag)

        if (dismissCallback != null) {
            builder.setDismissCallback(dismissCallback)
        }
        // The full URL, query parameters included, is loaded; if build() returns null nothing is
        // displayed.
        builder.build()?.showUrl(hostActivity.supportFragmentManager, url)
    } else {
        // The fallback is used when there is no FragmentActivity or the ratio is not positive, and
        // the whole URL is passed as extra_url.
        Router.createRequest(context, "/web/full_screen")
            .putString("extra_url", url)
            .navigate()
    }
}

/**
 * @param context 上下文
 * @param url 链接
 */
private fun openExternal(context: Context, url: String) {
    // A true result means DeepLinkHandler consumed the link, so no intent is sent.
    if (DeepLinkHandler.handleDeepLink(url)) {
        return
    }
    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
    // Limiting the intent to this package means only this app's activities can match. If none
    // match, startActivity throws and handleUrl's catch absorbs it.
    intent.setPackage(context.packageName)
    context.startActivity(intent)
}

/**
 * @param context 上下文（应为 FragmentActivity）
 * @param url 链接
 */
private fun openDialogFragment(context: Context, url: String) {
    val hostActivity = context as? androidx.fragment.app.FragmentActivity ?: return
    val uri = url.toUri()
    // For each name, getQueryParameter returns its first value.
    val queryParams = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
    // A page given without a leading slash is normalized, e.g. "profile/edit" becomes
    // "/profile/edit".
    val pagePath = queryParams["page"]?.let { if (!it.startsWith("/")) "/$it" else it }
    val dialogTag = queryParams["dialog_tag"] ?: ""

    if (!pagePath.isNullOrEmpty()) {
        // If the route target is not a BaseDialogFragment, the cast throws and handleUrl's catch
        // absorbs it.
        val dialogFragment = Router.getRouteTarget(pagePath) as BaseDialogFragment?

        if (dialogFragment != null) {
            // 用匹配的query参数设置新的arguments
            val bundleArgs = Bundle()
            // Every query parameter, including page and dialog_tag, becomes a string argument, and
            // any existing arguments are replaced.
            queryParams.forEach { (key, value) -> if (value != null) bundleArgs.putString(key, value) }
            dialogFragment.arguments = bundleArgs

            dialogFragment.show(hostActivity.supportFragmentManager, dialogTag)
        }
    }
}

object UrlRouter {
    /**
     * 统一入口：按 URL 前缀进行分发
     */
    fun handleUrl(context: Context?, url: String?, dismissCallback: (() -> Unit)? = null) {
        // A null context or an empty URL is ignored silently.
        if (context == null || url.isNullOrEmpty()) return

        try {
            val queryParams = UrlUtil.parseQueryParams(url.toUri())
            val minAndroidVersion = queryParams["min_android_version"]?.toIntOrNull()
            // The app's own versionCode is compared, not the OS level. For example, versionCode
            // 120 with min_android_version=130 shows the toast and stops.
            if (minAndroidVersion != null && AppVersionHelper.versionCode < minAndroidVersion) {
                ToastUtils.showResToast(R.string.common_version_too_old)
                return
            }

            // The "http" check already covers "https".
            if (url.startsWith("http") || url.startsWith("https")) {
                openDialog(context, url, dismissCallback)
            } else if (url.startsWith(AppBase.deeplinkScheme) && url.contains("open_dialog")) {
                openDialogFragment(context, url)
            } else if (url.startsWith(AppBase.deeplinkScheme)) {
                openExternal(context, url)
            } else if (url.startsWith("openGame")) {
                openGame(context, url)
            }
        } catch (e: Exception) {
            // 吞掉异常，不做任何处理
        }
    }
}

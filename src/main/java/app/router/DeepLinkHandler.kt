/*
 * Configures routing for incoming intents: push intents yield a request id and a click event
 * report, share links on the app.example host are unwrapped to their encoded target, and flags
 * come from login state and the activity stack. All string properties are constants.
 */
package app.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.webview.WebViewHost
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.router.manager.RouterConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.push.PushStatEvent
import java.net.URLDecoder

class DeepLinkHandler : RouterConfig {

    override val scheme: String
        get() = "/login"

    override val host: String
        get() = "key_dispatch_path"

    override val authority: String
        get() = "/main"

    override fun getRequestId(intent: Intent): Long? {
        // Uses the push message type as the request id, or null when the intent carries no push
        // message.
        val message = pushService.parsePushIntent(intent) ?: return null
        return message.messageType
    }

    override val isEnabled: Boolean
        get() = AccountModule.isLoggedIn()

    override val routeName: String
        get() = "/main"

    override val tag: String
        get() = "https://web.app.example/web/app-auth/apple"

    override val action: String
        get() = "/room"

    /**
     * True only when some activity stack entry contains MainActivity's class name.
     */
    override val isLoginRequired: Boolean
        get() = AppUtil.getActivityStack().any { it.contains(MainActivity::class.java.name) }


    override val activity: Activity?
        get() = AppUtil.getTopActivity()

    override fun prepareIntent(intent: Intent) {
        // 当从通知栏进入时，上报事件
        val message = pushService.parsePushIntent(intent) ?: return
        PushStatEvent(action = PushStatEvent.Action.CLICK).apply {
            pushId.setValue(message.pushId.toString())
            type.setValue(message.messageType.toString())
            deeplink.setValue(message.deeplink.toString())
        }.report()
    }

    override fun resolveUri(intent: Intent, callback: (Uri?) -> Unit) {
        val scheme = intent.data?.scheme ?: ""
        val host = intent.data?.host ?: ""
        val resolvedUri = if (scheme.startsWith("http") && host == "app.example") {
            // 识别分享链接，获取原始跳转链接并处理
            intent.data?.getQueryParameter("link")?.let { Uri.parse(URLDecoder.decode(it, "UTF-8")) }
        } else {
            intent.data
        }
        callback(resolvedUri)
    }

    override fun getPageUrl(): String {
        val activity = AppUtil.getTopActivity() ?: return ""
        // Empty when there is no top activity, it is not a WebViewHost, or its url is null.
        return  if(activity is WebViewHost) activity.url() ?: "" else ""
    }

}

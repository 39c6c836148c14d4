/*
 * Opens the deep-chat reward detail page in a web view dialog over the current top activity, and
 * keeps a shared status value that other code reads or sets.
 */
package app.reward.ui

import androidx.fragment.app.FragmentActivity

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.module.message.manager.DeepChatCompStatus
import com.lanlatix.weparty.module.webview.WebViewDialogFragmentBuilder
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.getUrlConfigService

object DeepChatRewardHelper {


    var status = DeepChatCompStatus.EXPAND

    fun showRewardDetail() {
        // Returns silently when there is no top activity or it is not a FragmentActivity, because
        // the dialog needs its fragment manager.
        val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        // Dialog takes 80% of the screen height
        WebViewDialogFragmentBuilder()
            .setHeight((ScreenUtils.getScreenHeight() * 0.8).toInt())
            .build()?.showUrl(activity.supportFragmentManager, getUrlConfigService().getUrl(H5Page.CONVERSATION_DEEP_CHAT_REWARD_DETAIL))
    }

}

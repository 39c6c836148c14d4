/*
 * Shows the welcome reward detail page in a web view dialog on the top activity, and holds a
 * process-wide progress status that callers may change.
 */
package app.reward.ui

import androidx.fragment.app.FragmentActivity

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.module.message.manager.RewardProgressStatus
import com.lanlatix.weparty.module.webview.WebViewDialogFragmentBuilder
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.getUrlConfigService

object WelcomeRewardHelper {

    var status = RewardProgressStatus.EXPAND

    fun showRewardDetail() {
        // Skips showing anything when the top activity is missing or not a FragmentActivity, since
        // the dialog needs its fragment manager.
        val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        // Dialog takes 80% of the screen height
        WebViewDialogFragmentBuilder()
            .setHeight((ScreenUtils.getScreenHeight() * 0.8).toInt())
            .build()?.showUrl(activity.supportFragmentManager, getUrlConfigService().getUrl(H5Page.CONVERSATION_WELCOME_REWARD_DETAIL))
    }

}

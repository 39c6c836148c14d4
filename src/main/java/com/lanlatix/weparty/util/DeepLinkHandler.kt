/*
 * Handles deep links that start with the app's scheme and routes them by path. The recharge path
 * selects the coin currency, the gift-panel path opens the gift dialog for a uid, and the
 * daily-recharge path opens that page. The method returns true when the link is consumed. It
 * returns false for other schemes, unknown paths, or a recharge link whose extra_tab is not "0".
 */
package com.lanlatix.weparty.util

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency

object DeepLinkHandler {
    fun handleDeepLink(deepLink: String): Boolean {
        val scheme = AppBase.getDeeplinkScheme()
        // A plain prefix test; the rest of the string is parsed as a Uri only after it passes.
        if (!deepLink.startsWith(scheme)) {
            return false
        }
        val uri = Uri.parse(deepLink)
        when (uri.path) {
            "/recharge" -> {
                val extraTab = uri.getQueryParameter("extra_tab")
                if (extraTab == "0") {
                    WalletModule.selectCurrency(Currency.Coin)
                    return true
                }
            }
            "/room/send_gift_panel" -> {
                // A missing uid becomes 0; a non-numeric one makes toLong throw
                // NumberFormatException.
                val extraUid = uri.getQueryParameter("extra_uid")?.toLong() ?: 0L
                val fragment = Router.getRouteTarget<BaseDialogFragment>("/room/send_gift_panel")
                fragment?.arguments = Bundle().apply {
                    putInt("extra_from_scene", FromScene.COMMON_IM.scene)
                    putLongArray("extra_uids", longArrayOf(extraUid))
                }
                val currentActivity = AppUtil.getTopActivity()
                // The dialog appears only when the route resolves and the top activity is a
                // FragmentActivity, yet the link counts as handled either way.
                if (currentActivity is FragmentActivity && fragment != null) {
                    fragment.show(currentActivity.supportFragmentManager)
                }
                return true
            }
            "/operation/recharge_daily" -> {
                // toBoolean is true only for "true", ignoring case; anything else, or a missing
                // parameter, gives false.
                val extraFromRechargePage = uri.getQueryParameter("extra_from_recharge_page")?.toBoolean() ?: false
                // With no top activity, nothing opens, but true is still returned.
                AppUtil.getTopActivity()?.let {
                    Router.createRequest(it, "/operation/recharge_daily")
                        .putBoolean("extra_from_recharge_page", extraFromRechargePage)
                        .navigate()
                }
                return true
            }
        }
        return false
    }
}

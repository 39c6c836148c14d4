/*
 * Collects options for a half-screen web dialog through chained setters, then build() fetches the
 * "/web/half_screen" route target, writes the options into its arguments and attaches a destroy
 * observer. Setters can run in any order, and each call overwrites the previous value. The caller
 * shows the page through the returned WebUrlDisplay.
 */
package com.lanlatix.weparty.module.webview

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.webview.data.OfflineH5GameInfo

class WebViewDialogFragmentBuilder {
    /**
     * Sent as the "height" argument; stays 0 unless setHeight is called.
     */
    private var height: Int = 0
    /**
     * Defaults to true and is passed to the fragment's setCanceledOnTouchOutside in build().
     */
    private var canceledOnTouchOutside = true
    /**
     * Runs on the fragment's ON_DESTROY event, not on a dialog dismiss listener.
     */
    private var dismissCallback: (()->Unit)? = null
    private var transparent = false
    private var loadingUrl: String? = null
    private var offlineGameInfo: OfflineH5GameInfo? = null
    private var dialogTag: String? = null

    fun setHeight(height: Int): WebViewDialogFragmentBuilder {
        this.height = height
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): WebViewDialogFragmentBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setDismissCallback(dismissCallback: () -> Unit) : WebViewDialogFragmentBuilder{
        this.dismissCallback = dismissCallback
        return this
    }

    fun setTransparent(transparent: Boolean) : WebViewDialogFragmentBuilder{
        this.transparent = transparent
        return this
    }

    fun setLoadingUrl(loadingUrl: String?) : WebViewDialogFragmentBuilder{
        this.loadingUrl = loadingUrl
        return this
    }

    fun setOfflineGameInfo(info: OfflineH5GameInfo?) : WebViewDialogFragmentBuilder {
        this.offlineGameInfo = info
        return this
    }

    fun setDialogTag(tag: String?) : WebViewDialogFragmentBuilder {
        this.dialogTag = tag
        return this
    }

    fun build(): WebUrlDisplay? {
        // Null when the router gives no target; the safe calls then skip every later step and
        // build() returns null.
        val fragment = Router.getRouteTarget("/web/half_screen") as BaseDialogFragment?
        fragment?.arguments = Bundle().also {
            it.putInt("height", height)
            it.putBoolean("extra_transparent", transparent)
            it.putString("extra_loading_url", loadingUrl)
            it.putParcelable("extra_offline_h5_game_info", offlineGameInfo)
            it.putString("dialog_tag", dialogTag)
        }
        fragment?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // The lambda reads dismissCallback from the builder when the event arrives. A
        // setDismissCallback call made after build() therefore still takes effect.
        fragment?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismissCallback?.invoke()
        })
        // Also null when the fragment does not implement WebUrlDisplay, even though its arguments
        // and observer are already set.
        return fragment as? WebUrlDisplay
    }
}

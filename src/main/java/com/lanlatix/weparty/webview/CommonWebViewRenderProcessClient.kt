/*
 * Reacts to the WebView render process hanging and recovering, on API 29 and above, where this
 * client type exists. When the renderer stops responding, it reports a stat event and shows one
 * error dialog under a fixed fragment tag, which lets the user kill the renderer and close the
 * page or keep waiting. When the renderer responds again, it finds that same tag and dismisses the
 * dialog. Both callbacks do nothing unless the host's activity is a FragmentActivity.
 */
package com.lanlatix.weparty.webview

import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewRenderProcess
import android.webkit.WebViewRenderProcessClient
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.webview.stat.WebViewStatEvent
import app.im.log.Logger
import app.commonui.resources.ResourceHelper

@RequiresApi(Build.VERSION_CODES.Q)
class CommonWebViewRenderProcessClient(val webView: WebViewHost) : WebViewRenderProcessClient() {

    companion object {
        private const val TAG = "CommonWebViewRenderProcessClient"
    }

    override fun onRenderProcessUnresponsive(view: WebView, renderer: WebViewRenderProcess?) {
        Logger.warn("tag_web_view", "Render process unresponsive!")
        // Without a FragmentActivity there is nowhere to show the dialog, so neither the stat
        // event nor the dialog happens.
        val fragmentManager = (webView.webViewCallback?.getActivity() as? FragmentActivity)?.supportFragmentManager ?: return
        val fragment = fragmentManager.findFragmentByTag(TAG) as? BaseDialogFragment
        // 提示弹窗已在显示时不再重复弹出
        if (fragment != null && fragment.isShowing()) return
        // The ANR event is reported once per dialog shown, with the current page URL. Repeat
        // callbacks while the dialog is up return early and report nothing.
        val statEvent = WebViewStatEvent(WebViewStatEvent.Action.RENDER_ANR)
        statEvent.webUrl.setValue(webView.url)
        statEvent.reportNow()
        // Only the positive button has a handler, so "keep waiting" just closes the dialog and
        // leaves the renderer running.
        CommonDialog.Builder()
            .setTitle(ResourceHelper.getString(R.string.common_error))
            .setMessage(ResourceHelper.getString(R.string.common_unresponsive_tip))
            .setPositiveText(ResourceHelper.getString(R.string.common_close))
            .setNegativeText(ResourceHelper.getString(R.string.common_keep_wait))
            .setOnPositive {
                // The renderer may be null, in which case only the page is closed.
                renderer?.terminate()
                webView.webViewCallback?.closeWebView()
            }
            .show(fragmentManager, TAG)
    }

    override fun onRenderProcessResponsive(view: WebView, renderer: WebViewRenderProcess?) {
        Logger.debug("tag_web_view", "Render process responsive again")
        // State-loss dismissal lets this run even after the activity has saved its state. If no
        // dialog is found under the tag, nothing happens.
        val fragment = (webView.webViewCallback?.getActivity() as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(TAG) as? DialogFragment
        fragment?.dismissAllowingStateLoss()
    }
}

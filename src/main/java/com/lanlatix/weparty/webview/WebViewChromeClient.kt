/*
 * Bridges WebView chrome events to the hosting screen through the WebViewHost's callback. Alerts
 * carrying the renderer's OOM abort text are reported and forwarded instead of shown. Permissions
 * are granted to bridge-trusted origins or after a confirm dialog, and progress and title reach
 * the host only while it is active. A file chooser request registers a one-off result launcher on
 * the top activity and launches the image selector; the static handler later unregisters it and
 * answers the WebView callback.
 */
package com.lanlatix.weparty.webview

import android.app.AlertDialog
import android.net.Uri
import android.util.Log
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.imageselect.SelectImageContract
import com.lanlatix.weparty.imageselect.SelectImageRequest
import com.lanlatix.weparty.imageselect.SelectImageResult
import com.lanlatix.weparty.imageselect.model.MediaType
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.stat.WebViewStatEvent

class WebViewChromeClient(
    val webView: WebViewHost
): WebChromeClient() {


    companion object {

        /**
         * Unregisters first, because the launcher was registered on the registry without a
         * lifecycle owner. In single mode an empty path answers null, meaning nothing was picked;
         * otherwise the uri string becomes a one-element array, or null if uri is missing.
         */
        fun handleFileChooserResult(
            webViewChromeClient: WebViewChromeClient,
            fileChooserParams: WebChromeClient.FileChooserParams?,
            valueCallback: ValueCallback<Array<Uri>>?,
            result: SelectImageResult
        ) {
            webViewChromeClient.fileChooserLauncher?.unregister()
            if (fileChooserParams == null || fileChooserParams.mode != WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                if (result.path.isNullOrEmpty()) {
                    valueCallback?.onReceiveValue(null)
                } else {
                    valueCallback?.onReceiveValue(result.uri?.let { arrayOf(it.toUri()) })
                }
            } else {
                // 支持多选
                valueCallback?.onReceiveValue(result.mediaInfos?.mapNotNull { it.uri?.toUri() }?.toTypedArray())
            }
        }

    }

    var fileChooserLauncher: ActivityResultLauncher<SelectImageRequest>? = null


    @Suppress("DEPRECATION")
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Text containing abort("OOM") is treated as a renderer out-of-memory signal: it is
        // reported at once with the host's current URL, the host is told, and returning true stops
        // WebView from showing the alert.
        if (message.contains("abort(\"OOM\")")) {
            Log.e("tag_web_view", "onJsAlert: $message")
            WebViewStatEvent(WebViewStatEvent.Action.RENDER_ERROR).apply {
                webUrl.set(webView.url)
                intKey1.set(WebViewStatEvent.RenderError.OOM)
                error.set(message)
                reportNow()
            }
            webView.webViewCallback?.onRenderProcessOOM(message)
            return true
        }
        return super.onJsAlert(view, url, message, result)

    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // The app's own pages (hosts the JS bridge trusts) get what they ask for; others only if the user agrees.
        if (JSBridgeManager.instance.isTrustedUrl(request.origin.toString())) {
            request.grant(request.resources)
            return
        }
        val activity = AppUtil.topActivity as? FragmentActivity
        // With no usable FragmentActivity to host the dialog, the request is denied rather than
        // left pending.
        if (activity == null || activity.isFinishing) {
            request.deny()
            return
        }
        // The dialog lists the origin and each requested resource on its own line; dismissing it
        // denies just as the cancel button does, so every path answers the request.
        AlertDialog.Builder(activity)
            .setMessage("${request.origin}\n${request.resources.joinToString("\n")}")
            .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
            .setOnCancelListener { request.deny() }
            .show()
    }
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (webView.webViewCallback?.isHostActive() == true) {
            webView.webViewCallback?.onProgressChanged(newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (webView.webViewCallback?.isHostActive() == true) {
            webView.webViewCallback?.setTitle(title)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without a FragmentActivity, returning false leaves the chooser to WebView's default
        // handling and the callback goes unused.
        val activity = AppUtil.topActivity as? FragmentActivity ?: return false
        fileChooserLauncher = activity.activityResultRegistry.register("SelectImage", SelectImageContract()) { result ->
            handleFileChooserResult(this, fileChooserParams, filePathCallback, result)
        }
        val acceptTypes = ArrayList<String>()
        val maxTypes = ArrayList<String>()
        val maxStr = "max"
        fileChooserParams?.acceptTypes?.forEach { type ->
            if (type.contains(maxStr)) {
                maxTypes.add(type)
            } else {
                acceptTypes.add(type)
            }
        }
        val selectImage = acceptTypes.contains("image/*")
        val selectVideo = acceptTypes.contains("video/*")
        val mediaType = if (selectImage && selectVideo) MediaType.ALL else if (selectVideo) MediaType.VIDEO else MediaType.IMAGE
        if (fileChooserParams == null || fileChooserParams.mode != FileChooserParams.MODE_OPEN_MULTIPLE) {
            fileChooserLauncher?.launch(SelectImageRequest(1, "", null, mediaType))
        } else {
            // 支持多选
            val max = maxTypes.firstOrNull { it.contains(maxStr) }?.split("/")?.getOrNull(1)?.toIntOrNull() ?: 9
            fileChooserLauncher?.launch(SelectImageRequest(max, "", null, mediaType))
        }
        return true
    }
}

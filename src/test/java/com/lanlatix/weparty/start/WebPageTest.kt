package com.lanlatix.weparty.start

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bridgedata.NativeMessage
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.ImageSelectActivity
import com.lanlatix.weparty.util.UrlRouter
import com.lanlatix.weparty.webview.AppWebView
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewActivity
import com.lanlatix.weparty.webview.WebViewChromeClient
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.data.NativeMessageType
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.loader.DefaultLoaderConfig
import com.lanlatix.weparty.webview.loader.OkHttpResourceLoader
import com.lanlatix.weparty.webview.loader.ResourceRequest
import jsbridge.WebViewJsBridge
import localserver.LocalServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/**
 * Web pages in the started app, opened as the program opens them: an http link through UrlRouter opens the
 * full-screen page (/web/full_screen) with the link loaded in the app's WebView (its settings, clients and JS bridge);
 * the bridge answers a page on a trusted host and refuses one on another host; a native message reaches the page's
 * window.notifyMessage, a page's microphone request is granted at once on a trusted host only (elsewhere once the user
 * agrees), a missing resource keeps its 404, and the page's file input opens the app's media picker, whose pick goes
 * back to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebPageTest {

    /** Opens [url] as a banner's link does, and the full-screen page it starts. */
    private fun open(from: Activity, url: String): WebViewActivity {
        UrlRouter.handleUrl(from, url)
        val started = shadowOf(from).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
    }

    /** The page's reply to an isBridgeSupport call from its script. */
    private fun isBridgeSupport(page: AppWebView, callbackId: String): JSONObject {
        val bridge = shadowOf(page).getJavascriptInterface("WebViewJsBridge") as WebViewJsBridge
        bridge.postMessageToNative("""{"type":1,"method":"isBridgeSupport","callback_id":"$callbackId","data":{"data":["log","nope"]}}""")
        val prefix = "javascript:window[\"$callbackId\"]("
        AppStart.idleUntil(2000) { shadowOf(page).lastEvaluatedJavascript?.startsWith(prefix) == true }
        return JSONObject(shadowOf(page).lastEvaluatedJavascript.removePrefix(prefix).removeSuffix(")"))
    }

    /** The device's media store holding one picture. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val row = mapOf(
                MediaStore.MediaColumns._ID to 7L, MediaStore.MediaColumns.DATA to "/sdcard/DCIM/cat.jpg",
                MediaStore.MediaColumns.MIME_TYPE to "image/jpeg", MediaStore.MediaColumns.WIDTH to 640,
                MediaStore.MediaColumns.HEIGHT to 480, MediaStore.MediaColumns.DURATION to 0L,
                MediaStore.MediaColumns.SIZE to 2048L, MediaStore.MediaColumns.DATE_MODIFIED to 1L,
                MediaStore.MediaColumns.BUCKET_ID to 3L, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "DCIM",
            )
            val columns = projection ?: row.keys.toTypedArray()
            return MatrixCursor(columns).apply {
                // the picker asks for pictures only (media type 1)
                if (args?.contains(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()) == true) addRow(columns.map { row[it] })
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun httpLinkOpensTheFullScreenPage_bridgeAnswersTrustedHostsOnly_fileInputPicksAPicture() {
        val server = LocalServer().start()
        server.files["shop.html"] = "<html>shop</html>".toByteArray()
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // App's web start-up tasks ran: JS bridge manager, resource loader, offline packages, payment SDK init (stand-in)
        val webTasks = listOf("InitJSBridgeManager", "InitWebResourceLoader", "InitCyneRix", "InitPayerMax").map { "ran $it" }
        AppStart.idleUntil(5000) { ShadowLog.getLogsForTag("tag_startup").map { it.msg }.containsAll(webTasks) }
        assertTrue(ShadowLog.getLogsForTag("tag_startup").map { it.msg }.containsAll(webTasks))

        // the local server's page opens in the app's WebView, with the app's settings, clients and bridge
        val url = server.fileUrl("shop.html")
        val activity = open(home, url)
        val page = activity.webView!!
        val shadow = shadowOf(page)
        AppStart.idleUntil(5000) { shadow.lastLoadedUrl != null }
        assertEquals(url, shadow.lastLoadedUrl)
        assertTrue(page.settings.javaScriptEnabled && page.settings.domStorageEnabled)
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.settings.mixedContentMode)
        assertTrue(shadow.webViewClient is CommonWebViewClient)

        // the bridge refuses the local server's page (its host is not trusted) and answers one on the app's web host
        assertEquals(JSResponse.JSError.CLIENT_DENIED.code, isBridgeSupport(page, "cb1").getInt("code"))
        val rules = open(activity, "https://brand-one.example/rules.html")
        val trusted = rules.webView!!
        AppStart.idleUntil(5000) { shadowOf(trusted).lastLoadedUrl != null }
        val support = isBridgeSupport(trusted, "cb2")
        assertEquals(0, support.getInt("code"))
        assertTrue(support.getJSONObject("data").getBoolean("log") && !support.getJSONObject("data").getBoolean("nope"))

        // native pushes a message to the page
        page.sendNativeMessage(NativeMessage(NativeMessageType.MSG_ON_RESUME.msgType, mapOf("k" to 1)))
        AppStart.idleUntil(2000) { shadow.lastEvaluatedJavascript.startsWith("javascript:window.notifyMessage") }
        val script = shadow.lastEvaluatedJavascript
        assertTrue(script, script.startsWith("javascript:window.notifyMessage&&window.notifyMessage(\""))
        val message = JSONObject(JSONObject("{\"s\":" + script.substringAfter("notifyMessage(").removeSuffix(")") + "}").getString("s"))
        assertEquals("msg_on_resume", message.getString("type"))

        // a microphone request: the app's own page gets it at once, the local server's page once the user agrees
        val outcomes = mutableListOf<String>()
        fun askMic(view: AppWebView, origin: String) = (shadowOf(view).webChromeClient as WebViewChromeClient).onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(origin)
            override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<out String>?) { outcomes += "granted" }
            override fun deny() { outcomes += "denied" }
        })
        askMic(trusted, "https://brand-one.example/")
        askMic(page, url.substringBefore("files/"))
        assertEquals(listOf("granted"), outcomes)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idleUntil(1000) { outcomes.size == 2 }
        assertEquals(listOf("granted", "granted"), outcomes)

        // a trusted host's resource the server lacks reaches the engine with the server's 404, not as a 200 page
        // (the OkHttp loader, which the app falls back to once a host's loads fail)
        JSBridgeManager.instance.setAllowedHosts(listOf(Uri.parse(url).host!!))
        val missing = OkHttpResourceLoader(DefaultLoaderConfig()).shouldInterceptRequest(ResourceRequest(server.fileUrl("none.js"), "GET", emptyMap(), false, false))
        assertEquals(404, missing!!.statusCode)

        // the top page's <input type="file" accept="image/*"> opens the media picker
        val chrome = shadowOf(trusted).webChromeClient as WebViewChromeClient
        val picked = mutableListOf<Array<Uri>?>()
        assertTrue(chrome.onShowFileChooser(trusted, { picked += it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }))
        val request = shadowOf(rules).nextStartedActivityForResult
        assertEquals(ImageSelectActivity::class.java.name, request.intent.component!!.className)

        // the picker lists the media store's pictures; tapping one returns it
        Robolectric.setupContentProvider(Media::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(ImageSelectActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.image_list_rv)!!
        AppStart.idleUntil(5000) { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pickerShadow = shadowOf(picker)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, pickerShadow.resultCode)
        shadowOf(rules).receiveResult(request.intent, pickerShadow.resultCode, pickerShadow.resultIntent)
        AppStart.idleUntil(1000) { picked.isNotEmpty() }
        assertEquals(listOf("content://media/external/file/7"), picked.single()!!.map { it.toString() })
        server.shutdown()
    }
}

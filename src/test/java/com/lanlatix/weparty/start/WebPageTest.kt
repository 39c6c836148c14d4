package com.lanlatix.weparty.start

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.provider.MediaStore
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bridgedata.NativeMessage
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.ImageSelectActivity
import com.lanlatix.weparty.webview.BaseWebView
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewChromeClient
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import com.lanlatix.weparty.webview.jsbridge.data.NativeMessageType
import jsbridge.JsBridgeApi
import jsbridge.WebViewJsBridge
import localserver.LocalServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/**
 * An H5 page in the app's WebView (BaseWebView: its settings, CommonWebViewClient, WebViewChromeClient and JS
 * bridge) in the started app: the load reaches the page's host, a native message reaches the page's
 * window.notifyMessage, and the page's file input opens the app's media picker, whose pick goes back to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebPageTest {

    private class Page(context: Context) : BaseWebView(context) {
        override fun createJsBridge(): JsBridgeApi = WebViewJsBridge(this, "WebViewJsBridge")
        override fun injectJavascript(jsCode: String) = evaluateJavascript(jsCode, null)
    }

    private class Host(private val activity: FragmentActivity) : app.webview.WebViewHost {
        val events = mutableListOf<String>()
        override fun setTitle(title: String?) { events += "title $title" }
        override fun isHostActive() = true
        override fun getLifeCycleOwner() = activity
        override fun getActivity(): Activity = activity
        override fun setImmersionMode() {}
        override fun <T> notifyNativeMessage(nativeMessage: NativeMessage<T>) {}
        override fun url(): String? = null
        override fun setNavigationBarMode(mode: NavigationBarMode) {}
        override fun onPageStarted(url: String?, favicon: Bitmap?) { events += "started $url" }
        override fun onPageFinished(url: String?) { events += "finished $url" }
        override fun closeWebView() {}
        override fun onReceivedError(url: String?, errorCode: Int, description: String?) { events += "error $errorCode" }
        override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {}
        override fun onProgressChanged(progress: Int) { events += "progress $progress" }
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
    fun pageLoadsInTheAppWebViewHearsNativeMessagesAndPicksAPicture() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // App's web start-up tasks ran: JS bridge manager, resource loader, offline packages, payment SDK init (stand-in)
        val webTasks = listOf("InitJSBridgeManager", "InitWebResourceLoader", "InitCyneRix", "InitPayerMax").map { "ran $it" }
        AppStart.idleUntil(5000) { ShadowLog.getLogsForTag("tag_startup").map { it.msg }.containsAll(webTasks) }
        assertTrue(ShadowLog.getLogsForTag("tag_startup").map { it.msg }.containsAll(webTasks))
        val page = Page(activity)
        activity.setContentView(page)
        val host = Host(activity)
        page.webViewCallback = host

        // the app's settings, clients and bridge are on the view
        assertTrue(page.settings.javaScriptEnabled && page.settings.domStorageEnabled)
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, page.settings.mixedContentMode)
        val shadow = shadowOf(page)
        val client = shadow.webViewClient as CommonWebViewClient
        val chrome = shadow.webChromeClient as WebViewChromeClient
        assertNotNull(shadow.getJavascriptInterface("WebViewJsBridge"))

        val url = server.httpUrl + "web/index.html"
        page.loadUrl(url)
        assertEquals(url, shadow.lastLoadedUrl)
        // what the engine reports of the load reaches the page's host through the app's clients
        client.onPageStarted(page, url, null)
        chrome.onProgressChanged(page, 100)
        chrome.onReceivedTitle(page, "Shop")
        client.onPageFinished(page, url)
        assertEquals(listOf("started $url", "progress 100", "title Shop", "finished $url"), host.events)

        // native pushes a message to the page
        page.sendNativeMessage(NativeMessage(NativeMessageType.MSG_ON_RESUME.msgType, mapOf("k" to 1)))
        AppStart.idleUntil(2000) { shadow.lastEvaluatedJavascript != null }
        val script = shadow.lastEvaluatedJavascript
        assertTrue(script, script.startsWith("javascript:window.notifyMessage&&window.notifyMessage(\""))
        val message = JSONObject(JSONObject("{\"s\":" + script.substringAfter("notifyMessage(").removeSuffix(")") + "}").getString("s"))
        assertEquals("msg_on_resume", message.getString("type"))

        // the page's <input type="file" accept="image/*"> opens the media picker
        val picked = mutableListOf<Array<Uri>?>()
        assertTrue(chrome.onShowFileChooser(page, { picked += it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }))
        val request = shadowOf(activity).nextStartedActivityForResult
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
        shadowOf(activity).receiveResult(request.intent, pickerShadow.resultCode, pickerShadow.resultIntent)
        AppStart.idleUntil(1000) { picked.isNotEmpty() }
        assertEquals(listOf("content://media/external/file/7"), picked.single()!!.map { it.toString() })
        server.shutdown()
    }
}

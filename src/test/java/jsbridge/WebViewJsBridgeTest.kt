/*
 * Robolectric tests that drive WebViewJsBridge through a fake WebViewHost and a WordFilter holding
 * one host. Each page-to-native call goes in as a JSON string through postMessageToNative. The
 * bridge's answers come back as scripts recorded by the fake page, and reply() finds each one by
 * its callback id. The second test pushes a native message and decodes the notifyMessage script it
 * produces. The Hosts object and the registered manager factory are shared by every bridge, and
 * @Before fills both before each test builds its bridges.
 */
package jsbridge

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import bridgedata.NativeMessage
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.lanlatix.weparty.webview.jsbridge.data.NativeMessageType
import com.lanlatix.weparty.webview.jsbridge.manager.createManager
import com.lanlatix.weparty.webview.jsbridge.manager.registerInitiator
import filter.WordFilter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewJsBridgeTest {

    /** Trusted hosts as the white-host list gives them; no host is on the blocked list. */
    private object Hosts : WordFilter {
        val trusted = mutableSetOf<String>()
        override fun addWords(list: List<String>) { trusted.addAll(list) }
        override fun isBlocked(input: String) = Uri.parse(input).host in trusted
        override fun containsWord(input: String) = false
    }

    private class Page(private val url: String) : WebViewHost {
        val scripts = mutableListOf<String>()
        override val webViewCallback = null
        override val webView = WebView(RuntimeEnvironment.getApplication())
        override fun getUrl() = url
        override fun getLoadUrl() = url
        override fun getOriginalUrl() = url
        override fun loadUrl(url: String) {}
        override fun injectJavascript(jsCode: String) {}
        /**
         * Only this method records anything, so scripts holds, in order, every script the bridge
         * evaluates; loadUrl and injectJavascript leave no trace.
         */
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) { scripts += script }
        /**
         * Always true, so the trusted page and the stranger page differ only in their host.
         */
        override fun isJsBridgeAllowed(url: String) = true
    }

    @Before
    fun trustHost() {
        // Runs before each test: the application is handed to AAB and AppUtil, and the manager
        // factory built on Hosts is registered, before any bridge is created in the test body.
        AAB.setApplication(RuntimeEnvironment.getApplication())
        AppUtil.init(RuntimeEnvironment.getApplication())
        registerInitiator { createManager(Hosts) }
        Hosts.addWords(listOf("h5.trusted.test"))
    }

    private fun reply(page: Page, callbackId: String): JSONObject {
        // single throws unless exactly one recorded script calls window["id"]; for
        // javascript:window["cb1"]({"code":0,...}) the text up to the first "](" and the final ")"
        // are cut, leaving the JSON object.
        val script = page.scripts.single { it.startsWith("javascript:window[\"$callbackId\"](") }
        return JSONObject(script.substringAfter("](").removeSuffix(")"))
    }

    @Test
    fun trustedPageGetsAnswersAndUntrustedPageIsRefused() {
        val page = Page("https://h5.trusted.test/web/index.html")
        val bridge = WebViewJsBridge(page, "WebViewJsBridge")
        bridge.postMessageToNative("""{"type":1,"method":"log","callback_id":"cb0","data":{"tag":"h5","msg":"hi","xlog":true}}""")
        bridge.postMessageToNative("""{"type":1,"method":"isBridgeSupport","callback_id":"cb1","data":{"data":["log","stat","nope"]}}""")
        val support = reply(page, "cb1")
        assertEquals(0, support.getInt("code"))
        val data = support.getJSONObject("data")
        assertTrue(data.getBoolean("log") && data.getBoolean("stat") && !data.getBoolean("nope"))

        bridge.postMessageToNative("""{"type":1,"method":"isFeatureSupported","callback_id":"cf1","data":{"featureName":"onNetworkRequestHost"}}""")
        bridge.postMessageToNative("""{"type":1,"method":"isFeatureSupported","callback_id":"cf2","data":{"featureName":"teleport"}}""")
        assertTrue(reply(page, "cf1").getJSONObject("data").getBoolean("isSupported"))
        assertEquals(false, reply(page, "cf2").getJSONObject("data").getBoolean("isSupported"))

        // a page keeps values per user (key + current uid) or per device (key as given)
        bridge.postMessageToNative("""{"type":1,"method":"KVStorageSet","callback_id":"kv1","data":{"key":"seen","value":"yes","scope":"user"}}""")
        bridge.postMessageToNative("""{"type":1,"method":"KVStorageSet","callback_id":"kv2","data":{"key":"lang","value":"ar","scope":"device"}}""")
        val prefs = WebLocalService.prefs()
        assertEquals("yes", prefs.getString("seen" + ProfileModule.getCurrentUserId(), null))
        assertEquals("ar", prefs.getString("lang", null))
        // KVStorageGet reads a key back in the scope it was set in; an unknown key answers the page's default
        bridge.postMessageToNative("""{"type":1,"method":"KVStorageGet","callback_id":"kg1","data":{"key":"seen","scope":"user"}}""")
        bridge.postMessageToNative("""{"type":1,"method":"KVStorageGet","callback_id":"kg2","data":{"key":"seen","scope":"device"}}""")
        bridge.postMessageToNative("""{"type":1,"method":"KVStorageGet","callback_id":"kg3","data":{"key":"none","defaultValue":"d","scope":"device"}}""")
        assertEquals("yes", reply(page, "kg1").getString("data"))
        // "seen" was stored only under the user-scoped key, so the device-scoped read misses and,
        // with no defaultValue given, answers an empty string.
        assertEquals("", reply(page, "kg2").getString("data"))
        assertEquals("d", reply(page, "kg3").getString("data"))

        bridge.postMessageToNative("""{"type":1,"method":"unknownMethod","callback_id":"cb2"}""")
        // Code 2 answers a method name the bridge has no handler for, where a handled call answers
        // 0.
        assertEquals(2, reply(page, "cb2").getInt("code"))

        val stranger = Page("https://evil.example/web/index.html")
        WebViewJsBridge(stranger, "WebViewJsBridge")
            .postMessageToNative("""{"type":1,"method":"isBridgeSupport","callback_id":"cb3","data":{"data":["log"]}}""")
        val refused = reply(stranger, "cb3")
        // The stranger's host was never added to Hosts, so its call is answered with code 3 and
        // carries no data.
        assertEquals(3, refused.getInt("code"))
        assertTrue(refused.isNull("data") || !refused.has("data"))
    }

    @Test
    fun nativePushesMessageToPage() {
        val page = Page("https://h5.trusted.test/web/index.html")
        WebViewJsBridge(page, "WebViewJsBridge")
            .notifyNativeMessage(NativeMessage(NativeMessageType.MSG_ON_RESUME.msgType, mapOf("k" to 1)))
        // single also checks that one push evaluates exactly one script.
        val script = page.scripts.single()
        assertTrue(script.startsWith("javascript:window.notifyMessage&&window.notifyMessage(\""))
        // The message arrives as a JSON string literal inside notifyMessage(...); wrapping it as
        // {"s": literal} and reading s removes the escaping, and the plain object text is then
        // parsed as JSON.
        val json = JSONObject(JSONObject("{\"s\":" + script.substringAfter("notifyMessage(").removeSuffix(")") + "}").getString("s"))
        assertEquals("msg_on_resume", json.getString("type"))
        assertEquals(1, json.getJSONObject("data").getInt("k"))
    }
}

/*
 * Checks the cocos bridge's network request method against the local server. A CocosWebBridge over
 * a plain WebView host registers a NetworkRequestMethod whose lambda supplies the game meta data.
 * Each onNetworkRequest call is answered by a callGameMethod script evaluated on the same web
 * view. The server's match handler echoes the posted level and the game_meta_data header, so the
 * reply shows what was actually sent. Requests with no path, or with an unknown transport type,
 * get codes 107 and 108, and the final header count confirms that only the first request reached
 * the server.
 */
package com.lanlatix.weparty.start

import android.app.Activity
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.zalvovo.method.NetworkRequestMethod
import com.lanlatix.weparty.zalvovo.web.CocosWebBridge
import localserver.LocalServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A Cocos game page asks native for a network request over the cocos bridge; the app's server answers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CocosNetworkRequestTest {

    /**
     * Forwards URL reads, loading and script evaluation to the wrapped WebView; injectJavascript
     * does nothing and isJsBridgeAllowed returns false for every URL.
     */
    internal class GamePage(override val webView: WebView) : WebViewHost {
        override val webViewCallback = null
        override fun getUrl(): String? = webView.url
        override fun getLoadUrl(): String? = webView.url
        override fun getOriginalUrl(): String? = webView.originalUrl
        override fun loadUrl(url: String) = webView.loadUrl(url)
        override fun injectJavascript(jsCode: String) {}
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) = webView.evaluateJavascript(script, resultCallback)
        override fun isJsBridgeAllowed(url: String) = false
    }

    /** The game call native makes with the answer to callback [id]: callGameMethod({method: id, data: {data: reply}}). */
    private fun answer(view: WebView, id: String): JSONObject {
        // Only the last evaluated script is checked, so each answer has to be read before the next
        // bridge call replaces it.
        AppStart.idleUntil(10_000) { shadowOf(view).lastEvaluatedJavascript.orEmpty().contains("\"method\":\"$id\"") }
        val call = JSONObject(shadowOf(view).lastEvaluatedJavascript.removePrefix("javascript:callGameMethod(").removeSuffix(")"))
        assertEquals(id, call.getString("method"))
        return JSONObject(call.getString("data")).getJSONObject("data")
    }

    @Test
    fun gameNetworkRequestGoesToTheServerAndItsAnswerBackToTheGame() {
        val server = LocalServer().start()
        // The handler returns the body's level and the game_meta_data header, so both reach the
        // game inside the reply.
        server.http("game/ludo/match") { mapOf("level" to it.body?.get("level")?.asInt, "meta" to it.headers["game_meta_data"]) }
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = WebView(activity).also { activity.setContentView(it) }
        val bridge = CocosWebBridge(GamePage(view), "cocos_bridge")
        // The lambda's "meta-1" is what the request carries as its game_meta_data header, as the
        // check on the served meta shows.
        bridge.registerMethod(NetworkRequestMethod { "meta-1" })

        // a host the bridge doesn't trust is not called: the request goes to the app's own server
        bridge.callNativeMethod("""{"method":"onNetworkRequest","callback_method":"cb1",
            |"data":{"type":0,"path":"api/game/ludo/match","host":"evil.example","data":{"level":3}}}""".trimMargin())
        val reply = answer(view, "cb1")
        // The outer code 0 comes from the bridge; the server's own answer arrives as a JSON
        // string, is parsed again, and carries its own code of 200.
        assertEquals(0, reply.getInt("code"))
        val served = JSONObject(reply.getJSONObject("data").getString("data"))
        assertEquals(200, served.getInt("code"))
        assertEquals(3, served.getJSONObject("data").getInt("level"))
        assertEquals("meta-1", served.getJSONObject("data").getString("meta"))

        // no path, or an unknown transport: the game gets the error code, nothing is sent
        bridge.callNativeMethod("""{"method":"onNetworkRequest","callback_method":"cb2","data":{"type":0,"data":{"level":3}}}""")
        assertEquals(107, answer(view, "cb2").getInt("code"))
        bridge.callNativeMethod("""{"method":"onNetworkRequest","callback_method":"cb3","data":{"type":7,"data":{"level":3}}}""")
        assertEquals(108, answer(view, "cb3").getInt("code"))
        // Exactly one request carried the meta header, so the cb2 and cb3 calls sent nothing to
        // the server.
        assertEquals(1, server.httpHeaders.count { it["game_meta_data"] != null })
        server.shutdown()
    }
}

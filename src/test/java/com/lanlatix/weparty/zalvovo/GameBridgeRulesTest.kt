/*
 * Shows how a Cocos game page's calls become native state. A CocosWebBridge is built on a WebView
 * in a Robolectric activity, and the methods under test are registered on it. Each call sends
 * {"method":..., "data":...} JSON through callNativeMethod and idles the main looper, after which
 * the view model's LiveData is read. The last test goes the other way: a NativeMessage is sent to
 * the page, and the JavaScript it produces is unwrapped and parsed.
 */
package com.lanlatix.weparty.zalvovo

import com.lanlatix.weparty.start.CocosNetworkRequestTest.GamePage
import android.app.Activity
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import app.cocos.data.ExitGameDialogData
import app.cocos.data.PlayerMapData
import app.cocos.data.UnknownDialogData
import bridgedata.NativeMessage
import carrom.CarromGameMethod
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.zalvovo.data.ClickEmotionOpData
import com.lanlatix.weparty.zalvovo.data.ClickMicOpData
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.zalvovo.method.InitNodeViewMethod
import com.lanlatix.weparty.zalvovo.method.NodeVisibleChangedMethod
import com.lanlatix.weparty.zalvovo.method.OnGameOpJsMethod
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import com.lanlatix.weparty.zalvovo.web.CocosWebBridge
import ludo.LudoGameMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.bridge.ShowDialogJsMethod

/** What a game page's calls turn into on the native side: how ops, node calls and dialogs are read and routed. */
@RunWith(RobolectricTestRunner::class)
class GameBridgeRulesTest {

    /**
     * Implements only getGame, the one member needed to create the base view model; the type
     * arguments are all Any.
     */
    private class Page : BaseCocosWebGameViewModel<Any, Any, Any, Any>() {
        override fun getGame() = Game.LUDO
    }

    private val model = Page()
    private val bridge = Robolectric.buildActivity(Activity::class.java).setup().get().let { CocosWebBridge(GamePage(WebView(it)), "cocos_bridge") }

    /**
     * `data` is put into the JSON as it is, so it must already be a JSON value. Idling lets work
     * posted to the main looper finish before the caller asserts.
     */
    private fun call(method: String, data: String) {
        bridge.callNativeMethod("""{"method":"$method","data":$data}""")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun gameOpsAreReadAsTheirOwnDataAndUnknownOrEmptyOnesAreDropped() {
        bridge.registerMethod(OnGameOpJsMethod(model))
        // Op 8 is read as ClickEmotionOpData; the integer position and size come back as floats,
        // so x 300 and width 80 read as 300f and 80f.
        call("onGameOp", """{"op":8,"data":{"position":{"x":300,"y":20},"size":{"width":80,"height":40}}}""")
        val emotion = model.getGameToNativeOpLiveData().value as ClickEmotionOpData
        assertEquals(300f to 80f, emotion.position.x to emotion.size.width)
        // Op 7 is read as ClickMicOpData, with the uid as a Long.
        call("onGameOp", """{"op":7,"data":{"uid":5}}""")
        val mic = model.getGameToNativeOpLiveData().value as ClickMicOpData
        assertEquals(5L, mic.uid)
        // an op this app doesn't know, or one without data, reaches nobody
        call("onGameOp", """{"op":99,"data":{"uid":6}}""")
        call("onGameOp", """{"op":6}""")
        // The LiveData still holds the same mic object, so neither of the two calls above posted
        // anything.
        assertSame(mic, model.getGameToNativeOpLiveData().value)
    }

    @Test
    fun nodeCallsFeedTheirNodesLiveDataAndOnlyVisibleOneCountsAsShown() {
        bridge.registerMethod(InitNodeViewMethod(model))
        bridge.registerMethod(NodeVisibleChangedMethod(model))
        // One shared place, used by every node call below: position (1,2), size 3×4, location 5.
        val place = """{"position":{"x":1,"y":2},"size":{"width":3,"height":4},"location":5}"""
        call("onInitNodeView", """{"type":"message_btn","data":$place}""")
        call("onInitNodeView", """{"type":"bottom_bar_area","data":$place}""")
        // message_btn's place lands in gameTypeLiveData, and bottom_bar_area's in the bottom-bar
        // LiveData, as the 5 and 4f show.
        assertEquals(5, model.gameTypeLiveData.value!!.location)
        assertEquals(4f, model.getBottomBarAreaLiveData().value!!.size.height)
        // a node this app doesn't know, or one without a place, changes nothing
        call("onInitNodeView", """{"type":"chat_panel","data":$place}""")
        call("onInitNodeView", """{"type":"rank_btn"}""")
        assertNull(model.getRankBtnLiveData().value)

        // visible 1 reads as true and 2 as false; message_btn drives the chat flag and emotion_btn
        // the sound flag.
        call("onNodeVisibleChanged", """{"type":"message_btn","visible":1}""")
        call("onNodeVisibleChanged", """{"type":"emotion_btn","visible":2}""")
        assertEquals(true to false, model.getChatEnabledLiveData().value to model.getSoundEnabledLiveData().value)
    }

    @Test
    fun dialogsCarryTheirIdAndOnlyResultDialogsGetThePlayers() {
        // The players map is handed to each dialog method through a lambda, so every dialog that
        // gets players gets this same map.
        val players = mapOf(5L to GamePlayerInfo(5), 6L to GamePlayerInfo(6))
        bridge.registerMethod(ShowDialogJsMethod(model) { players })
        val sent = mutableListOf<PlayerMapData>()
        // observeForever needs no lifecycle owner, so every dialog the model sends is added to
        // `sent`.
        model.getSendMessageLiveData().observeForever { sent.add(it) }

        call("showDialog", """{"type":3,"id":7,"data":{}}""")
        assertEquals(7L to players, sent.last().id to sent.last().players)
        // Type 1 is read as ExitGameDialogData, with game_record taken from its data and id 8 from
        // the call.
        call("showDialog", """{"type":1,"id":8,"data":{"game_record":"r1"}}""")
        assertEquals("r1" to 8L, (sent.last() as ExitGameDialogData).gameRecord to sent.last().id)
        // An unknown type is still sent, as UnknownDialogData.
        call("showDialog", """{"type":42,"id":9,"data":{}}""")
        assertTrue(sent.last() is UnknownDialogData)
        // a dialog without data is not shown
        call("showDialog", """{"type":3,"id":10}""")
        // Three dialogs (ids 7, 8 and 9) were sent; the call with id 10 added none.
        assertEquals(3, sent.size)

        // the ludo and carrom pages' dialogs are read the same way
        bridge.registerMethod(LudoGameMethod(model) { players })
        call("showDialog", """{"type":3,"id":11,"data":{}}""")
        assertEquals(11L to players, sent.last().id to sent.last().players)
        bridge.registerMethod(CarromGameMethod(model) { players })
        // The carrom type 2 dialog, whose data holds a type of its own, still carries the call's
        // id 12.
        call("showDialog", """{"type":2,"id":12,"data":{"type":1}}""")
        assertEquals(12L, sent.last().id)
    }

    @Test
    fun nativeMessageReachesThePageAsItsJsonText() {
        val view = Robolectric.buildActivity(Activity::class.java).setup().get().let { WebView(it) }
        // The data holds quotes, so the check below only passes if they survive the trip into
        // JavaScript.
        CocosWebBridge(GamePage(view), "cocos_bridge").notifyNativeMessage(NativeMessage("msg_on_resume", mapOf("room" to "Say \"hi\"")))
        shadowOf(Looper.getMainLooper()).idle()
        // the page gets one JS string literal holding the message's JSON
        val literal = shadowOf(view).lastEvaluatedJavascript.substringAfter("notifyMessage(").removeSuffix(")")
        // Wrapping the literal as a JSON string value and reading it back decodes its escapes; the
        // text that results is then parsed as the message JSON.
        val message = JSONObject(JSONObject("{\"s\":$literal}").getString("s"))
        assertEquals("Say \"hi\"", message.getJSONObject("data").getString("room"))
    }
}

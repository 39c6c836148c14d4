package com.lanlatix.weparty.start

import android.app.Activity
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.cocos.data.ExitGameDialogData
import app.cocos.data.InitGameData
import app.cocos.data.OpMicStatusData
import com.lanlatix.frame.network.ISocket
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.sound.SoundScene
import com.lanlatix.weparty.sound.manager.soundManager
import com.lanlatix.weparty.zalvovo.data.ClickAvatarOpData
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import localserver.LocalServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A Cocos game page bound to its view model (BaseCocosWebGameViewModel, its CocosWebGameManager and the page's
 * bridge): the game's init call is answered with the page's size and the session, its ops, node places and
 * dialogs reach the view model (sound and vibration ops are carried out natively), and once initialised
 * native's ops go out to the game. Once the page closes, the server's game messages go to the next game's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CocosGamePageTest {

    class UnoPage : BaseCocosWebGameViewModel<Any, Any, Any, Any>() {
        override fun getGame() = Game.UNO
    }

    /** The game call native makes with the answer to callback [id]: callGameMethod({method: id, data: {data: reply}}). */
    private fun answer(view: ZalvoVoWebView, id: String): JSONObject {
        AppStart.idleUntil(10_000) { shadowOf(view).lastEvaluatedJavascript.orEmpty().contains("\"method\":\"$id\"") }
        val call = JSONObject(shadowOf(view).lastEvaluatedJavascript.removePrefix("javascript:callGameMethod(").removeSuffix(")"))
        return JSONObject(call.getString("data"))
    }

    @Test
    fun gamePageCallsReachTheViewModelAndItsOpsReachTheGame() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = ZalvoVoWebView(activity, null)
        val board = View(activity)
        val container = FrameLayout(activity).apply { addView(page, 720, 1280); addView(board, 600, 400) }
        activity.setContentView(container)
        val store = ViewModelStore()
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = UnoPage() as T
        })[UnoPage::class.java]
        model.bindGameView(page, board, InitGameData(Game.UNO, 58))
        fun call(json: String) { page.jsBridge.callNativeMethod(json); shadowOf(Looper.getMainLooper()).idle() }

        // the game asks for its view: answered once the page is laid out, with its size, the board as safe area, the session
        call("""{"method":"onGetGameView","callback_method":"init1","data":{}}""")
        val view = answer(page, "init1").getJSONObject("data").getJSONObject("data")
        assertEquals(720.0, view.getJSONObject("view_size").getDouble("width"), 0.0)
        assertEquals(400.0, view.getJSONObject("safe_area").getJSONObject("size").getDouble("height"), 0.0)
        assertEquals(AccountModule.token, view.getString("token"))
        assertTrue(view.getString("token").isNotEmpty())
        assertEquals(App.instance.networkService.baseUrl, view.getString("baseUrl"))

        // game ops, node places, dialogs and their dismissal reach the view model
        call("""{"method":"onGameOp","data":{"op":6,"data":{"uid":42}}}""")
        assertEquals(42L, (model.getGameToNativeOpLiveData().value as ClickAvatarOpData).uid)
        call("""{"method":"onInitNodeView","data":{"type":"rank_btn","data":{"position":{"x":10,"y":20},"size":{"width":30,"height":40}}}}""")
        assertEquals(30f, model.getRankBtnLiveData().value!!.size.width)
        call("""{"method":"showDialog","data":{"type":1,"id":8,"data":{"game_record":"r1"}}}""")
        val dialog = model.getSendMessageLiveData().value as ExitGameDialogData
        assertEquals("r1" to 8L, dialog.gameRecord to dialog.id)
        call("""{"method":"dismissDialog","data":{"id":8}}""")
        assertEquals(8L, model.getRoomIdLiveData().value)

        // sound and vibration ops are carried out here, not passed on: the game tab's sound switch flips, the device vibrates
        call("""{"method":"onGameOp","data":{"op":4,"data":{}}}""")
        AppStart.idleUntil(5_000) { !soundManager.hasSceneSounds(SoundScene.GameTab) }
        assertFalse(soundManager.hasSceneSounds(SoundScene.GameTab))
        call("""{"method":"onGameOp","data":{"op":1,"data":{"duration":-1}}}""")
        assertEquals(500L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
        assertTrue(model.getGameToNativeOpLiveData().value is ClickAvatarOpData)

        // the game is initialised: native's ops go out to it
        model.sendToGame(NativeToGameOp.MIC_STATUS, OpMicStatusData(42, 1))
        AppStart.idleUntil(5_000) { shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("opGame") }
        val op = JSONObject(JSONObject(shadowOf(page).lastEvaluatedJavascript.removePrefix("javascript:callGameMethod(").removeSuffix(")")).getString("data"))
        assertEquals(42L, op.getJSONObject("data").getJSONObject("data").getLong("uid"))

        // the page closes and the next game's page opens: the server's game messages now reach the new page
        store.clear()
        val next = ZalvoVoWebView(activity, null)
        container.addView(next, 720, 1280)
        UnoPage().bindGameView(next, board, InitGameData(Game.UNO, 58))
        next.jsBridge.callNativeMethod("""{"method":"onGetGameView","callback_method":"init2","data":{}}""")
        answer(next, "init2")
        AppStart.idleUntil(10_000) { App.instance.networkService.getConnectState() == ISocket.ConnectState.CONNECTED }
        server.push("game_uno_move", mapOf("seat" to 2))
        AppStart.idleUntil(5_000) { shadowOf(next).lastEvaluatedJavascript.orEmpty().contains("networkNotify") }
        assertTrue(shadowOf(next).lastEvaluatedJavascript.orEmpty().contains("networkNotify"))
        server.shutdown()
    }
}

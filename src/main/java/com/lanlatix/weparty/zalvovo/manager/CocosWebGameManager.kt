/*
 * Runs a web-hosted Cocos game inside a WebView. initGame registers the native methods the game's
 * JavaScript can call and subscribes to app-wide server messages and connectivity changes, and
 * release removes both subscriptions. Every call into the game goes through callGame, which drops
 * calls until onGameInit has run. A startGame that arrives earlier is held and replayed from
 * onGameInit, and each start sends resetGame before startGame. Server messages whose uri names the
 * current game code are forwarded to the game as networkNotify.
 */
package com.lanlatix.weparty.zalvovo.manager

import app.cocos.data.BaseEntity
import app.cocos.data.CocosViewData
import app.cocos.data.EmptyMarker
import app.cocos.data.InitGameData
import app.cocos.data.NativeToGameOpData
import app.cocos.data.NetworkStatusData
import app.cocos.data.PlayerData
import app.cocos.data.StartGameData
import app.game.bridge.GameBridgeListener
import app.im.log.Logger
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.network.RequestMatcher
import com.lanlatix.frame.util.ChangeListener
import com.lanlatix.frame.util.addNetworkListener
import com.lanlatix.frame.util.removeNetworkListener
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.method.DismissDialogJsMethod
import com.lanlatix.weparty.zalvovo.method.GameEndMethod
import com.lanlatix.weparty.zalvovo.method.GameViewMethod
import com.lanlatix.weparty.zalvovo.method.GetAppEnvMethod
import com.lanlatix.weparty.zalvovo.method.InitNodeViewMethod
import com.lanlatix.weparty.zalvovo.method.LogMethod
import com.lanlatix.weparty.zalvovo.method.NetworkRequestMethod
import com.lanlatix.weparty.zalvovo.method.NodeVisibleChangedMethod
import com.lanlatix.weparty.zalvovo.method.OnDeeplinkJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameOpJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameRecoverFailJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameStartJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGetCurrencyJsMethod
import com.lanlatix.weparty.zalvovo.method.PauseDialogJsMethod
import com.lanlatix.weparty.zalvovo.method.ResumeDialogMethod
import com.lanlatix.weparty.zalvovo.method.StatMethod
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import com.lanlatix.weparty.webview.jsbridge.method.KVStorageSetJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.KVStorageGetJSNativeMethod
import carrom.CarromGameMethod
import ludo.LudoGameMethod
import webview.bridge.ShowDialogJsMethod
import java.lang.ref.WeakReference

class CocosWebGameManager(
    private val host: GameBridgeListener
) : ChangeListener {

    /**
     * Held weakly, so this manager does not keep the view alive; once it is collected, calls into
     * the game and initGame's registrations are skipped without error.
     */
    private var webViewRef: WeakReference<ZalvoVoWebView>? = null
    /**
     * Holds the start data's gameId, while gameId below holds its gameMetaData, which
     * NetworkRequestMethod reads through its lambda each time it runs.
     */
    private var sessionId: String? = null
    private var gameId: String? = null
    private var playerCount: Int = 0
    private var gameCode: String? = null
    /**
     * Replaced on each startGame; the game-specific methods registered in initGame read a fresh
     * copy through their lambdas, so they see the latest players.
     */
    private var playerInfoMap: Map<Long, GamePlayerInfo> = HashMap()

    /**
     * Volatile so that the write in onGameInit is visible to callGame and startGame when they run
     * on another thread.
     */
    @Volatile
    private var gameInitialized = false
    /**
     * Holds at most one start: a second startGame before init replaces the first, so only the
     * latest is replayed.
     */
    private var pendingStartData: StartGameData? = null

    fun setWebView(webView: ZalvoVoWebView) {
        this.webViewRef = WeakReference(webView)
    }

    /**
     * Session, players and game id are stored whether or not the game is ready, and null players
     * become an empty map; only the start call itself is deferred.
     */
    internal fun startGame(data: StartGameData) {
        Logger.info(TAG_FLOW, "startGame, data:$data")
        sessionId = data.gameId
        playerInfoMap = data.players?.toMutableMap() ?: mutableMapOf()
        gameId = data.gameMetaData
        Logger.info(TAG_FLOW, "enterGame, data:$data")
        if (gameInitialized) {
            doStartGame(data)
        } else {
            pendingStartData = data
        }
    }

    /**
     * Checks the emotion broadcast before gameCode, so it reaches the game even before initGame.
     * Example with gameCode "ludo": "game_ludo_move" splits into game, ludo, move, is forwarded
     * and returns true; "game_ludo_start" returns false and is not forwarded; "chat_x" has two
     * parts and returns false. With no gameCode yet, every uri returns true and none is forwarded.
     * A gameCode containing "_" can never equal split[1].
     */
    private val networkListener = object : RequestMatcher {
        override fun matches(
            uri: String,
            data: String,
            msg: String
        ): Boolean {
            // emotion 广播绕过 game code 匹配，直接分发到 game
            if (uri == TAG_LUDO_EMOTION_BROADCAST) {
                notifyGame(msg)
                return true
            }
            if (gameCode.isNullOrEmpty()) {
                return true
            }
            val split = uri.split("_")
            if (split.size < 3) {
                return false
            }
            val game = split[0] == "game" && split[1] == gameCode
            if (game && split[2] == "start") {
                return false
            }
            if (game) {
                notifyGame(msg)
            }
            return game
        }
    }

    /**
     * Also does nothing if the view is gone or has no jsBridge. In every skipped case the callback
     * is never invoked.
     */
    private fun callGame(methodName: String, data: Any, callback: GameCallback<Any>? = null) {
        if (!gameInitialized) {
            Logger.warn(TAG_CALL, "callGame, game not init, methodName:$methodName data:$data")
            return
        }
        webViewRef?.get()?.jsBridge?.callGame(methodName, data, callback)
    }

    fun notifyGame(data: String) {
        Logger.info(TAG_NETWORK, "notify, data:$data")
        callGame("networkNotify", data)
    }

    /**
     * Receives connectivity changes after initGame's addNetworkListener and passes them to the
     * game as networkStatus.
     */
    override fun onChanged(value: Boolean) {
        callGame("networkStatus", NetworkStatusData(value))
    }

    /**
     * gameCode is set first so the message matcher starts filtering for this game. If the view is
     * already collected, no methods are registered and no listeners are added.
     */
    fun initGame(data: InitGameData) {
        Logger.info(TAG_FLOW, "initGame, data:$data")
        gameCode = data.game.code
        playerCount = data.avatarSizePx
        webViewRef?.get()?.apply {
            val gameListener = host
            // This method's callback is what runs onGameInit, the only place that marks the game
            // ready.
            sendToJs(GameViewMethod(host) {
                onGameInit()
            })
            sendToJs(OnGameStartJsMethod(gameListener))
            sendToJs(InitNodeViewMethod(gameListener))
            sendToJs(GameEndMethod(gameListener))
            sendToJs(NetworkRequestMethod { gameId })
            sendToJs(OnGameOpJsMethod(gameListener))
            sendToJs(OnGetCurrencyJsMethod())
            // Only these three games get a game-specific method; any other game gets none.
            when (data.game) {
                Game.LUDO -> sendToJs(LudoGameMethod(gameListener) { playerInfoMap.toMap() })
                Game.CARROM -> sendToJs(CarromGameMethod(gameListener) { playerInfoMap.toMap() })
                Game.UNO -> sendToJs(ShowDialogJsMethod(gameListener) { playerInfoMap.toMap() })
                else -> {}
            }
            sendToJs(DismissDialogJsMethod(gameListener))
            sendToJs(OnDeeplinkJsMethod(this))
            sendToJs(LogMethod())
            sendToJs(StatMethod())
            sendToJs(OnGameRecoverFailJsMethod(gameListener))
            sendToJs(GetAppEnvMethod())
            sendToJs(NodeVisibleChangedMethod(gameListener))
            sendToJs(KVStorageGetJSNativeMethod())
            sendToJs(KVStorageSetJSNativeMethod())
            sendToJs(PauseDialogJsMethod())
            sendToJs(ResumeDialogMethod())

            com.lanlatix.weparty.App.instance.networkService.addMessageHandler(networkListener)
            addNetworkListener(this@CocosWebGameManager)
        }
    }

    /**
     * Takes back what initGame registered on the app-wide services; the view model calls it when
     * it is cleared.
     */
    fun release() {
        com.lanlatix.weparty.App.instance.networkService.removeMessageHandler(networkListener)
        removeNetworkListener(this)
    }

    fun onGameInit() {
        Logger.info(TAG_FLOW, "onGameInit")
        // Set before the replay below, because doStartGame goes through callGame, which would
        // otherwise drop both calls.
        gameInitialized = true
        host.onClose()
        pendingStartData?.let { pending ->
            doStartGame(pending)
            // Cleared after the replay, so a pending start runs only once.
            pendingStartData = null
        }
    }

    fun sendGameOp(op: NativeToGameOp, data: BaseEntity, callback: GameCallback<Any>?) {
        callGame("opGame", NativeToGameOpData(op.op, data), callback)
    }

    fun resetGame(data: EmptyMarker) {
        Logger.info(TAG_FLOW, "resetGame, data:$data")
        callGame("resetGame", data)
    }

    fun onWebBroadcast(data: String) {
        Logger.info(TAG_FLOW, "onWebBroadcast, data:$data")
        callGame("onWebBroadcast", data)
    }

    @Suppress("UNCHECKED_CAST")
    fun getPlayerAvatarView(uid: Long, callback: GameCallback<CocosViewData>) {
        // The cast is unchecked; PlayerAvatarCallback passes results through unchanged.
        callGame("getPlayerAvatarView", PlayerData(uid), PlayerAvatarCallback(callback) as GameCallback<Any>)
    }

    private fun doStartGame(data: StartGameData) {
        Logger.info(TAG_FLOW, "doStartGame, data:$data")
        // Every start first resets the game, so a restart does not carry state over from the
        // previous round.
        resetGame(EmptyMarker())
        callGame("startGame", data)
    }

    /**
     * Passes both the failure code and the success data straight to the wrapped callback.
     */
    class PlayerAvatarCallback(
        private val callback: GameCallback<CocosViewData>
    ) : GameCallback<CocosViewData> {
        override fun onFailed(code: Int) {
            callback.onFailed(code)
        }

        override fun onSuccess(data: CocosViewData) {
            callback.onSuccess(data)
        }
    }

    companion object {
        private const val TAG_FLOW = "tag_cocos_web_flow"
        private const val TAG_NETWORK = "tag_cocos_web_network"
        private const val TAG_CALL = "tag_cocos_web_call"
        /**
         * A uri equal to this is forwarded without checking the game code.
         */
        private const val TAG_LUDO_EMOTION_BROADCAST = "game_ludo_emotion_broadcast"
    }
}

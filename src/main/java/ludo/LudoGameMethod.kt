package ludo

import app.effect.callback.JsCallback
import app.game.bridge.GameBridgeListener
import app.game.state.LudoDialog
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoDialogType
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo

/**
 * The ludo page's `showDialog`: the dialog's data goes to [listener] (onShowDialog); a result dialog gets the
 * players [playersProvider] knows first. A dialog without data is dropped.
 */
class LudoGameMethod(
    private val listener: GameBridgeListener?,
    private val playersProvider: () -> Map<Long, GamePlayerInfo>
) : JSBridgeMethod<LudoDialog, Any> {

    override val methodName: String = "showDialog"

    override fun handle(data: LudoDialog, callback: JsCallback<Any>?) {
        val payload = data.data ?: return
        if (data.type == LudoDialogType.GAME_RESULT) {
            payload.players = playersProvider().toMutableMap()
        }
        listener?.onShowDialog(payload)
    }
}

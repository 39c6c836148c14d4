package webview.bridge

import app.effect.callback.JsCallback

import app.game.bridge.GameBridgeListener

import app.game.model.UnoDialog

import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.module.weldadex.uno.data.UnoDialogType
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

/**
 * Handler for the `showDialog` JS-bridge method.
 *
 * It forwards the dialog payload to [dispatcher] via [GameBridgeListener.onShowDialog].
 *
 * For [UnoDialogType.GAME_RESULT] dialogs the players from [playersProvider]
 * are set on the payload before forwarding.
 *
 * @param dispatcher Optional JS-bridge listener; null disables forwarding.
 * @param playersProvider Supplies the current player map.
 */
internal class ShowDialogJsMethod(
    private val dispatcher: GameBridgeListener?,
    private val playersProvider: () -> Map<Long, GamePlayerInfo>
) : JSBridgeMethod<UnoDialog, Any> {

    override val methodName: String = "showDialog"

    override fun handle(data: UnoDialog, callback: JsCallback<Any>?) {
        // A dialog without a payload is dropped, and the callback is never invoked.
        val payload = data.data ?: return
        if (data.type == UnoDialogType.GAME_RESULT) {
            // Players are set on the same object as payload, so the listener receives them with
            // the result.
            data.data?.players = playersProvider().toMutableMap()
        }
        dispatcher?.onShowDialog(payload)
    }
}

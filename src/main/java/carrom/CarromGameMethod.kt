package carrom

import app.game.bridge.GameBridgeListener
import app.game.model.UnoDialog
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import webview.bridge.ShowDialogJsMethod

/** The carrom page's `showDialog`: its dialogs come in the same form as the uno page's and are handled alike. */
class CarromGameMethod(
    listener: GameBridgeListener?,
    playersProvider: () -> Map<Long, GamePlayerInfo>
) : JSBridgeMethod<UnoDialog, Any> by ShowDialogJsMethod(listener, playersProvider)

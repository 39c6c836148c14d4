package app.game.bridge

import app.cocos.data.CocosWindowViewData
import app.cocos.data.InitNodeViewData
import app.cocos.data.OnNodeVisibleChangedData
import app.cocos.data.PlayerMapData
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData

/**
 * Game bridge callbacks into native code. Each method receives the payload type declared in its
 * signature, and onDismissDialog gets only a dialog id.
 */
interface GameBridgeListener {
    fun onInitNodeView(data: InitNodeViewData)
    fun onNodeVisibleChanged(data: OnNodeVisibleChangedData)
    fun onShowDialog(data: PlayerMapData)
    fun onGetGameView(callback: GameCallback<CocosWindowViewData>)
    fun onNativeOp(data: GameToNativeOpData)
    fun onGameRecoverFail(data: GameRecoverFailData)
    fun onDismissDialog(dialogId: Long)
    fun onReset()
    fun onClose()
    fun onDestroy()
}

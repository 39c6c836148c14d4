package app.floatwindow.tip

import app.floatwindow.helper.FloatWindowVariant
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class NetworkDisconnectTip(
    val tipId: Int
) : FloatWindowVariant {
    override fun getWidth(): Int = tipId

    /**
     * The window type is fixed whatever tipId is passed.
     */
    override fun getWindowType(): FloatWindowType = FloatWindowType.NETWORK_DISCONNECT_TIP
}

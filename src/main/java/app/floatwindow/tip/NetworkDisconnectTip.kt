/*
 * Float window variant for the network-disconnect tip, whose reported width is the tip id given at
 * construction.
 */
package app.floatwindow.tip

import app.floatwindow.helper.FloatWindowVariant
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class NetworkDisconnectTip(
    val tipId: Int
) : FloatWindowVariant {
    override val width: Int get() = tipId

    override val windowType: FloatWindowType get() = FloatWindowType.NETWORK_DISCONNECT_TIP
}

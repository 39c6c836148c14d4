// Stand-in piece of the Tencent effect player (not served): a dynamic text the app hands the player.
package com.tencent.tcmediax.tceffectplayer.api.data

class TCEffectText {
    var text: String? = null
    var color: Int = 0
    /** 0 left, 1 center, 2 right. */
    var alignment: Int = 0
    var fontStyle: String? = null
}

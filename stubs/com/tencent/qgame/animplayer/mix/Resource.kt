// Stand-in piece of the VAP alpha-video player (com.tencent.qgame.animplayer, not served): one replaceable
// source of an animation (an image or a text slot), named by its tag.
package com.tencent.qgame.animplayer.mix

import android.graphics.Bitmap

class Resource(val tag: String, val type: String) {
    var bitmap: Bitmap? = null
    var text: String? = null
}

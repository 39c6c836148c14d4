// Stand-in piece of the VAP alpha-video player (com.tencent.qgame.animplayer, not served): where the player
// asks the app for the images and texts of an animation's replaceable sources.
package com.tencent.qgame.animplayer.inter

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Resource

interface IFetchResource {
    fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit)
    fun fetchText(resource: Resource, result: (String?) -> Unit)
    fun releaseResource(resources: List<Resource>)
}

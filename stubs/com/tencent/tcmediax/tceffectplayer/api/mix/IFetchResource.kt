// Stand-in pieces of the Tencent effect player (not served): the callbacks through which the player asks the
// app for the images and texts of a file's dynamic resources, and hands them back when done.
package com.tencent.tcmediax.tceffectplayer.api.mix

import android.graphics.Bitmap
import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectText

class Resource(val tag: String) {
    var bitmap: Bitmap? = null
}

interface IFetchResourceImgResult {
    fun fetch(bitmap: Bitmap?)
}

interface IFetchResourceTxtResult {
    fun fetch(text: String?)
    fun loadTextForPlayer(text: TCEffectText)
}

interface IFetchResource {
    fun fetchImage(resource: Resource, imgResult: IFetchResourceImgResult)
    fun fetchText(resource: Resource, txtResult: IFetchResourceTxtResult)
    fun releaseResource(resources: MutableList<Resource>)
}

/*
 * Holds the options one media selection passes to ImageSelectActivity. SelectImageContract writes
 * each field into an Intent extra. By default it asks for one IMAGE item without cropping.
 */
package com.lanlatix.weparty.imageselect

import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.clip.MesTipData
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.MediaType

data class SelectImageRequest(
    val maxNum: Int = 1,
    val source: String = "",
    val clipParamData: ClipParamData? = null,
    val mediaType: MediaType = MediaType.IMAGE,
    val gifOpt: Boolean? = false,
    val mesTip: MesTipData? = null,
    val coverExpireTime: Long? = null,
    val fromPosition: Int? = null,
    val selectedLocalMedia: List<LocalMedia>? = null,
    val videoMaxSecond: Int? = null,
    val imageMinSize: Int? = null,
    val topTipsString: CharSequence? = null,
){
    /**
     * The empty companion object gives other code a place to attach extension functions.
     */
    companion object
}

/*
 * Bundles the outcome of an image selection: source, result code, chosen path or URI, media type,
 * plus an optional media list, clip settings and position.
 */
package com.lanlatix.weparty.imageselect

import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.MediaType

data class SelectImageResult(
    val source: String,
    val resultCode: Int,
    val path: String?,
    val uri: String?,
    val mediaType: MediaType,
    val mediaInfos: List<LocalMedia>? = null,
    val clipParamData: ClipParamData? = null,
    val fromPosition: Int? = null
)

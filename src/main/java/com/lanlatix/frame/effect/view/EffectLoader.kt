/*
 * Declares how a loader receives an effect: by asset path, by URL with a download resource type,
 * or by local file with an optional URL.
 */
package com.lanlatix.frame.effect.view

import app.effect.dynamic.DynamicAnimSource
import com.lanlatix.frame.download.task.DownloadResType
import com.lanlatix.frame.download.task.ResType

interface EffectLoader {
    fun setAsset(path: String?, source: DynamicAnimSource? = null)

    fun setUrl(path: String?, source: DynamicAnimSource? = null, type: ResType = DownloadResType())

    fun setFile(path: String?, source: DynamicAnimSource? = null, url: String? = null)
}

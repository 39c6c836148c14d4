/*
 * Supplies a fixed size of 20 and the video cache path as its url.
 */
package com.lanlatix.weparty.effect

import app.resource.ResourceInfo
import com.lanlatix.weparty.storage.file.FilePath

class EffectStorageConfig : ResourceInfo {
    override val size: Int
        get() = 20

    override val url: String
        get() = FilePath.videoCachePath
}

package com.lanlatix.weparty.imageselect.clip

import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils

/**
 * Square, high-quality crop, built on first access rather than at load time.
 */
val avatarClipParam: ClipParamData by lazy {
    ClipParamData(ScreenUtils.dpToPx(10f),1.0,true)
}

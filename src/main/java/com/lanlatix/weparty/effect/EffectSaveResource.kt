package com.lanlatix.weparty.effect

import com.lanlatix.frame.storage.file.WeFile

/** An effect's downloaded file (null when it could not be had) with its animation type. */
data class EffectSaveResource(val file: WeFile?, val animType: Int)

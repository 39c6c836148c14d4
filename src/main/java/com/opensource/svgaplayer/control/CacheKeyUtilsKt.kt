/*
 * Records on a memory cache key when it became exclusive: the timestamp is set only on a move to
 * exclusive and cleared only on losing it, while repeated or mismatched changes just log in debug
 * builds.
 */
package com.opensource.svgaplayer.control

import android.os.SystemClock
import com.lanlatix.frame.base.AppBase

internal fun SvgaMemoryCacheKey.onExclusivityChanged(isExclusive : Boolean){
    AppBase.instance.logger.i("[SVGA]_memory_checker","CacheKey onExclusivityChanged isExclusive = $isExclusive,contextId = $contextId")
    // A zero timestamp means "not exclusive". An earlier exclusive time is never overwritten, so
    // the first moment of exclusivity is kept.
    if (isExclusive && lastExclusivedTs == 0L) {
        lastExclusivedTs = SystemClock.elapsedRealtime()
    } else if (!isExclusive && lastExclusivedTs > 0L) {
        lastExclusivedTs = 0L
    } else {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d("[SVGA]_memory_checker","isExclusive: $isExclusive and lastExclusivedTs: $lastExclusivedTs")
        }
    }
}

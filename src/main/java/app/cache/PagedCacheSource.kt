package app.cache

import androidx.lifecycle.s55Ss555S5_2
import cacheitem.ResStrings

interface PagedCacheSource {
    /**
     * Map keys are Int while removePage and setPageFlag take Long ids.
     */
    val pages: s55Ss555S5_2<MutableMap<Int, MutableList<ResStrings>>>
    fun removePage(pageId: Long)
    fun setPageFlag(pageId: Long, flag: Boolean)
}

/*
 * Exposes observable ResStrings lists keyed by Int, plus page removal and flagging by Long id.
 */
package app.cache

import androidx.lifecycle.LiveData
import cacheitem.ResStrings

interface PagedCacheSource {
    val pages: LiveData<MutableMap<Int, MutableList<ResStrings>>>
    fun removePage(pageId: Long)
    fun setPageFlag(pageId: Long, flag: Boolean)
}

/*
 * Contract for exposing search results as observable live data and for saving a history list.
 */
package profile.search

import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.weparty.module.profile.data.SearchResultItem

interface SearchRepository {
    fun searchResults(): NoSendCacheMutableLiveData<List<SearchResultItem>>
    fun saveHistory(history: List<String>)
}

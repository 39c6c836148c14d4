/*
 * Holds the filter for the user list. On creation it restores the last saved filter from local
 * storage, or uses the default if the saved one is stale or missing. It then publishes later
 * changes through a live data seeded with that starting filter.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import java.util.Date

class UserFilterViewModel : ScopedViewModel() {
    var filterData: UserFilterData
        private set

    init {
        val localService = HomeUserListLocalService.instance
        val lastFilterTimestamp = localService.lastFilterUpdateTime
        // The saved filter is only reused if it was stored at most 7 days ago
        filterData = if (DateUtils.daysBetween(Date(lastFilterTimestamp), Date(System.currentTimeMillis())) <= 7) {
            val filterStr = localService.lastFilterData
            if (filterStr.isNotEmpty()) {
                val localFilterData = getGson().fromJson(filterStr, UserFilterData::class.java)!!
                // An empty country code becomes null, so later code sees no country rather than an
                // empty string.
                localFilterData.copy(countryCode = localFilterData.countryCode?.ifEmpty { null })
            } else {
                UserFilterData.createDefault()
            }
        } else UserFilterData.createDefault()
    }

    /**
     * Declared after init so it is seeded with the restored filter, because property initialisers
     * and init blocks run in source order.
     */
    val filterLiveData = NoSendCacheMutableLiveData(filterData)

    fun updateFilter(filterData: UserFilterData) {
        // Only the live data carries the new filter; filterData keeps the value chosen at
        // creation.
        filterLiveData.send(filterData)
    }
}

/*
 * Activity progress view model contract: refresh() returns nothing, so results reach callers only
 * through the claimable flag, task list and progress info streams.
 */
package ui.activity

import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.weparty.module.operation.data.ActivityTaskRes
import com.lanlatix.weparty.module.operation.data.ProgressActivityInfo

interface ActivityProgressViewModel {

    fun refresh()

    fun getClaimable(): NoSendCacheValueLiveData<Boolean>
    fun getActivityTasks(): SingleEventLiveData<ActivityTaskRes>

    fun getProgressInfo(): SingleEventLiveData<ProgressActivityInfo>
}

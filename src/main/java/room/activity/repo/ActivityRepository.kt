/*
 * Declares one call that fetches an activity's state by id, delivered as LiveData of a Result2.
 */
package room.activity.repo

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2

interface ActivityRepository {


    /**
     * 拉取活动状态
     */
    fun fetchActivityState(activityId: Long, checkRedDot: Boolean): LiveData<Result2<Any>>
}

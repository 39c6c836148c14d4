package room.activity.repo

import androidx.lifecycle.s55Ss555S5_2
import com.lanlatix.frame.base.Result2

/**
 * The payload is untyped Any inside Result2, so callers must cast the success value.
 */
interface ActivityRepository {


    /**
     * 拉取活动状态
     */
    fun fetchActivityState(activityId: Long, checkRedDot: Boolean): s55Ss555S5_2<Result2<Any>>
}

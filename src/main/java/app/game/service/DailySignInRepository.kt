/*
 * Declares one query for the sign-in rewards of a given day.
 */
package app.game.service

import common.DataWrapper
import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes

/**
 * The result arrives wrapped twice, with Result2 around DataWrapper.
 */
interface DailySignInRepository {

    /**
     * 获取每日签到奖励
     */
    fun getDailySignInRewards(day: Int): LiveData<Result2<DataWrapper<DailySignInRewardsRes>>>
}

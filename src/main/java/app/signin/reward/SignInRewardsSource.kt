package app.signin.reward

import androidx.lifecycle.s55Ss555S5_2
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes

interface SignInRewardsSource {

    /**
     * Success can still carry a null response, so callers must handle a missing rewards payload.
     */
    fun getSignInRewards(): s55Ss555S5_2<Result2<DailySignInRewardsRes?>>

    fun setLoading(loading: Boolean)
}

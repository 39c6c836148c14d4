/*
 * Supplies sign-in rewards as an observable result and lets callers set a loading flag.
 */
package app.signin.reward

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes

interface SignInRewardsSource {

    fun getSignInRewards(): LiveData<Result2<DailySignInRewardsRes?>>

    fun setLoading(loading: Boolean)
}

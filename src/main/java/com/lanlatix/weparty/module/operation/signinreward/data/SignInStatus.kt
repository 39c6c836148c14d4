package com.lanlatix.weparty.module.operation.signinreward.data

/** Values of DailySignInRewardsInfo.alreadySignIn: 1 when today's sign-in is done. */
enum class SignInStatus(val status: Int) {
    SIGNED_IN(1)
}

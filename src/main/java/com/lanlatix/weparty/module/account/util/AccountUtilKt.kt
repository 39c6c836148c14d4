/*
 * Account helpers: a positive-id check where null counts as invalid, and a dispatcher that runs
 * one callback based on the current user's gender.
 */
package com.lanlatix.weparty.module.account.util

import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender

fun Long?.isValidId(): Boolean {
    return this != null && this > 0
}

fun getGenderWithCallback(
    isFamale: () -> Unit = {},
    isMale: () -> Unit = {},
    noInit: () -> Unit = {}
) {
    val profile = ProfileModule.getCurrentUserInfo()
    val gender = Gender.findByValue(profile?.gender)
    // Gender values other than these three fall through to the else branch and run no callback.
    when (gender) {
        Gender.FEMALE -> isFamale()
        Gender.MALE -> isMale()
        Gender.NO_INIT -> noInit()
        else -> {}
    }
}

/*
 * Reward setting for new game users: the welcome id stays private and is read only through
 * hasGameWelcomeId.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.SerializedName

data class GlobalGameNewUserRewardSwitch(
    @SerializedName("gameWelcomeId")
    private val gameWelcomeId: Long? = null,
    @SerializedName("gameWelcomeCoinNum")
    val gameWelcomeCoinNum: Long = DEFAULT_GAME_WELCOME_COIN_NUM,
) {
    companion object {
        const val DEFAULT_GAME_WELCOME_COIN_NUM = 1000L
    }

    /**
     * A null id counts as 0, so null, 0 and negative ids give false; only an id of 1 or more gives
     * true.
     */
    fun hasGameWelcomeId() = (gameWelcomeId ?: 0L) > 0L
}

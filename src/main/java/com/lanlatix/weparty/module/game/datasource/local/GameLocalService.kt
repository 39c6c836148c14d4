package com.lanlatix.weparty.module.game.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule
import storage.prefs.TypeDelegationPrefs

/**
 * The signed-in user's game state kept on the device: the game whose lucky summary is still to be
 * shown (0 when none) and when the summary was last shown.
 */
object GameLocalService : TypeDelegationPrefs({
    AppUtil.appContext.getSharedPreferences("pref_game", Context.MODE_PRIVATE)
}, {
    AccountModule.uid.toString()
}) {
    private var storedPendingGameId by PrefUserKey("key_pending_lucky_summary_game_id", 0L)
    private var storedLastShownTime by PrefUserKey("key_last_shown_lucky_summary_time", 0L)

    fun getPendingGameId(): Long = storedPendingGameId

    fun setLastShownTime(time: Long) {
        storedLastShownTime = time
    }
}

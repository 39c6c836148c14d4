/*
 * Exposes dialog-display flags and timestamps as properties delegated to PrefUserKey. Each
 * property is bound to its own preference key and a literal default. The base TypeDelegationPrefs
 * gets one lambda that opens the "pref_sign_in" SharedPreferences file and another that yields the
 * current AccountModule uid as a string.
 */
package com.lanlatix.weparty.module.task

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule
import storage.prefs.TypeDelegationPrefs

/**
 * Both arguments are lambdas, not values, so AppUtil.appContext and AccountModule.uid are not read
 * when this object initializes; they are read only when TypeDelegationPrefs invokes the lambdas.
 */
object DialogLocalService : TypeDelegationPrefs({
    /**
     * MODE_PRIVATE keeps the preferences file accessible only to this app.
     */
    AppUtil.appContext.getSharedPreferences("pref_sign_in", Context.MODE_PRIVATE)
}, {
    AccountModule.uid.toString()
}) {
    // These key strings are the stored names, so renaming one leaves values already saved under
    // the old name unread.
    private const val KEY_SHOW_DIAMOND = "key_need_to_show_diamond_dialog"
    var needToShowDiamondDialog by PrefUserKey(KEY_SHOW_DIAMOND, true)

    private const val KEY_LAST_SHOW_COMPLETE_PROFILE = "key_last_show_complete_profile_dialog_time"
    var lastShowCompleteProfileDialog by PrefUserKey(KEY_LAST_SHOW_COMPLETE_PROFILE, 0L)

    private const val KEY_NEXT_SIGN_IN_TIME = "key_next_sign_in_time"
    // Its literal is -1L, while the other time properties use 0L.
    var nextSignInTime by PrefUserKey(KEY_NEXT_SIGN_IN_TIME, -1L)

    private const val KEY_LAST_SHOW_WELCOME = "key_last_show_welcome_dialog_time"
    var lastShowWelcomeDialogTime by PrefUserKey(KEY_LAST_SHOW_WELCOME, 0L)

    private const val KEY_SHOWN_GAME_NEW_USER_REWARD = "key_has_shown_game_new_user_reward_dialog"
    var hasShownGameNewUserRewardDialog by PrefUserKey(KEY_SHOWN_GAME_NEW_USER_REWARD, false)

    private const val KEY_RECEIVED_GAME_NEW_USER_REWARD = "key_has_received_game_new_user_reward_push"
    var hasReceivedGameNewUserRewardPush by PrefUserKey(KEY_RECEIVED_GAME_NEW_USER_REWARD, false)

    private const val KEY_HAS_OPENED_LUCKY77_GAME = "key_has_opened_lucky77_game"
    var hasOpenedLucky77Game by PrefUserKey(KEY_HAS_OPENED_LUCKY77_GAME, false)

    private const val KEY_HAS_SHOWN_LUCKY77_FIRST_WIN_DIALOG = "key_has_shown_lucky77_first_win_dialog"
    var hasShownLucky77FirstWinDialog by PrefUserKey(KEY_HAS_SHOWN_LUCKY77_FIRST_WIN_DIALOG, false)

    private const val KEY_HAS_SHOWN_LUCKY_SUMMARY_DIALOG = "key_has_shown_lucky_summary_dialog"
    var hasShownLuckySummaryDialog by PrefUserKey(KEY_HAS_SHOWN_LUCKY_SUMMARY_DIALOG, false)

    private const val KEY_HAS_SHOWN_SVIP_NEW_FEATURE_DIALOG = "key_has_shown_svip_new_feature_dialog"
    var hasShownSvipNewFeatureDialog by PrefUserKey(KEY_HAS_SHOWN_SVIP_NEW_FEATURE_DIALOG, false)
}

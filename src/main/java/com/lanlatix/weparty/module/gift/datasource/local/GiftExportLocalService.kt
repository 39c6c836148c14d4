/*
 * Keeps the free-gift state in the pref_gift shared preferences. The first lambda opens that file
 * from the app context, and the second gives the current profile user id as a string.
 */
package com.lanlatix.weparty.module.gift.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

object GiftExportLocalService : TypeDelegationPrefs(
    { AppUtil.getAppContext().getSharedPreferences("pref_gift", Context.MODE_PRIVATE) },
    { ProfileModule.getCurrentUserId().toString() }
) {

  var isFreeGiftReady by PrefUserKey("key_is_free_gift_ready", false)
  var freeGiftReadyTime by PrefUserKey("key_free_gift_ready_time", "")
  var showFreeGiftFeedback by PrefUserKey("key_show_free_gift_feedback", "")
}

/*
 * Keeps the country code in the private pref_location SharedPreferences; the current user's id
 * from ProfileModule is passed to the store as a lambda.
 */
package com.lanlatix.weparty.location.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

object LocationLocalService :
    TypeDelegationPrefs(
        prefs = { AppUtil.getAppContext().getSharedPreferences("pref_location", Context.MODE_PRIVATE) },
        userIdProvider = { "${ProfileModule.instance.getCurrentUserId()}" },
    ) {

    var countryCode by PrefUserKey("key_country_code", "")
}

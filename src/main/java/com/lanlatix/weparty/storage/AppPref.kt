/*
 * Keeps app-wide settings in the private "pref_app" SharedPreferences. Each setting is a typed
 * property delegated to a PrefKey that holds its key and default value. The preferences are
 * supplied through a lambda, so the file is only opened when the base class invokes it. Login,
 * token, language, first-open and invite state live here and are read and written directly through
 * the properties.
 */
package com.lanlatix.weparty.storage

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

object AppPref : TypeDelegationPrefs({ AppUtil.getAppContext().getSharedPreferences("pref_app", Context.MODE_PRIVATE) }) {
    // Reads back 0 until a uid has been stored.
    private val uidPref = PrefKey("key_uid", 0L)
    var uid: Long by uidPref

    private val tokenPref = PrefKey("key_token", "")
    var token: String by tokenPref

    private val refreshTokenPref = PrefKey("key_refresh_token", "")
    var refreshToken: String by refreshTokenPref

    private val isLoginPref = PrefKey("key_is_login", false)
    var isLogin: Boolean by isLoginPref

    private val deviceLoginedPref = PrefKey("key_device_logined", false)
    var deviceLogined: Boolean by deviceLoginedPref

    // Defaults to true, unlike the other flags, so a fresh install counts as needing registration
    // until this is set to false.
    private val needRegisterPref = PrefKey("key_need_register", true)
    var needRegister: Boolean by needRegisterPref

    // Language code, country and variant are stored as three separate keys.
    private val languageCodePref = PrefKey("key_language_code", "")
    var languageCode: String by languageCodePref

    private val languageCountryPref = PrefKey("key_language_country", "")
    var languageCountry: String by languageCountryPref

    private val languageVariantPref = PrefKey("key_language_variant", "")
    var languageVariant: String by languageVariantPref

    private val userInfoPref = PrefKey("key_user_info", "")
    var userInfo: String by userInfoPref

    private val firstOpenReportedPref = PrefKey("key_first_open_reported", false)
    var firstOpenReported: Boolean by firstOpenReportedPref

    // Stored as a Long; 0 means the value was never written.
    private val firstOpenTimePref = PrefKey("key_first_open_time", 0L)
    var firstOpenTime: Long by firstOpenTimePref

    private val secondOpenReportedPref = PrefKey("key_second_open_reported", false)
    var secondOpenReported: Boolean by secondOpenReportedPref

    private val startFlexUpdateTimePref = PrefKey("key_start_flex_update_time", 0L)
    var startFlexUpdateTime: Long by startFlexUpdateTimePref

    private val clickedUserInvitePref = PrefKey("key_clicked_user_invite", false)
    var clickedUserInvite: Boolean by clickedUserInvitePref

    // Unlike the other keys, this one has no "key_" prefix; renaming it would leave values already
    // stored under the old key unread.
    private val imTokenPref = PrefKey("imToken", "")
    var imToken: String by imTokenPref

}

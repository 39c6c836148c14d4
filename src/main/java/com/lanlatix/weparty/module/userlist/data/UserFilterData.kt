/*
 * Holds the user-list filter settings as a parcelable value whose default gender follows the
 * current user's profile and whose age range defaults to 18 to 50.
 */
package com.lanlatix.weparty.module.userlist.data

import android.os.Parcelable
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.google.gson.annotations.GsonNullable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserFilterData(
    val gender: Gender = Gender.findByValue(ProfileModule.instance.getCurrentUserInfo()?.gender),
    val minAge: Int = DEFAULT_MIN_AGE,
    val maxAge: Int = DEFAULT_MAX_AGE,
    @GsonNullable val countryCode: String? = null,
    val realPersonAuthType: RealPersonAuthFilterType = RealPersonAuthFilterType.NO_FILTER,
    @GsonNullable val registerDaysRange: RegisterDaysRange? = null,
) : Parcelable {

    companion object {

        const val DEFAULT_MIN_AGE = 18

        const val DEFAULT_MAX_AGE = 50

        const val REGISTER_DAYS_MIN = 7
        const val REGISTER_DAYS_MAX = 180

        fun createDefault(): UserFilterData {
            return UserFilterData(
                Gender.findByValue(ProfileModule.instance.getCurrentUserInfo()?.gender),
                DEFAULT_MIN_AGE,
                DEFAULT_MAX_AGE,
            )
        }
    }

    fun isDefault(): Boolean {
        // Compares field by field against a default built now, so setting a country, auth filter
        // or register-days range, or a change in the current user's gender, makes this return
        // false.
        return this == createDefault()
    }
}

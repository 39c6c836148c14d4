/*
 * A network image view that shows a user's country flag and hides itself when there is nothing to
 * load. A flag URL from the user takes priority. Otherwise the country code is turned into a URL
 * through ProfileModule's buildShareLink and loaded the same way. Images are scaled to fit
 * centered.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.facebook.drawee.drawable.ScalingUtils

class UserCountryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NetworkImageView(context, attrs) {
    init {
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
    }

    fun setCountryCode(countryCode: String?) {
        if (countryCode.isNullOrEmpty()) {
            setGone()
        } else {
            // A non-empty code still leads to a hidden view if the link built from it is empty.
            setCountryUrl(ProfileModule.instance.buildShareLink(countryCode))
        }
    }

    fun setCountryUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            setGone()
        } else {
            setVisible()
            setImageUrl(url)
        }
    }

    fun setUserInfo(userInfo: UserInfo?) {
        val hasCountryIcon = userInfo.hasCountryInfo()
        // Visibility is set before the null return so that a null user hides the view.
        setVisibleOrGone(hasCountryIcon)
        userInfo ?: return
        // When both the flag and the country are present, only the flag is loaded.
        if (!userInfo.flag.isNullOrEmpty()) {
            setCountryUrl(userInfo.flag)
        } else if (!userInfo.country.isNullOrEmpty()) {
            setCountryCode(userInfo.country)
        }
    }

    companion object {
        /**
         * 判断用户是否有国家信息
         */
        fun UserInfo?.hasCountryInfo(): Boolean {
            // A null receiver has no country info.
            this ?: return false
            return (this.flag?.isNotEmpty() == true) || (this.country?.isNotEmpty() == true)
        }
    }
}

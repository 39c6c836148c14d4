package com.lanlatix.weparty.module.userlist.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

/**
 * @Description 首页相关的prf
 */
object HomeUserListLocalService :
    TypeDelegationPrefs(
        { AppUtil.getAppContext().getSharedPreferences("pref_home_user_list", Context.MODE_PRIVATE) },
        { ProfileModule.instance.getCurrentUserId().toString() }
    ) {
    val instance get() = this

        var lastFilterData by PrefUserKey("key_filter_data", "")
        var lastFilterUpdateTime by PrefUserKey("key_filter_update_time", 0L)
        var lastLoadNearbyTabTime by PrefUserKey("key_load_nearby_tab_time", 0L)
        // Defaults to true, so the dot shows until false is stored.
        var showNearbyTabDot by PrefUserKey("show_near_by_tab_dot", true)
        var showFeatureTabDot by PrefUserKey("show_feature_tab_dot", true)
        var sayHiDay by PrefUserKey("say_hi_day", 0L)
        // The Int default makes this property an Int, while sayHiDay is a Long.
        var sayHiCount by PrefUserKey("say_hi_day_count", 0)
        var homeBannerList by PrefUserKey("key_home_banner_list", "")

        // In-memory flags, not persisted
        var shouldRefreshHomeList = false
        // Set when the location permission was asked for / the location settings were opened, so the
        // Nearby page checks again on its next resume.
        var needOpenLocationSetting = false
        var needLocationPermission = false

        // Plain field, so it resets to false on every process start, unlike the stored
        // showFeatureTabDot.
        var featureTabDotShown = false
    }

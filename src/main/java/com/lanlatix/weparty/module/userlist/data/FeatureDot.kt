/*
 * A feature-tab dot that starts from the stored flag and can be cleared both in storage and on
 * screen.
 */
package com.lanlatix.weparty.module.userlist.data

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import kotlinx.coroutines.launch

class FeatureDot : Dot(children = arrayListOf(), tag = "FeatureDot") {

    init {
        launch {
            show(NormalDot(HomeUserListLocalService.instance.showFeatureTabDot))
        }
    }

    fun clearDot() {
        // The flag is stored as false before the dot is hidden, so a later init does not show the
        // dot again.
        HomeUserListLocalService.instance.showFeatureTabDot = false
        show(NormalDot(false))
    }

}

/*
 * A private dot tagged UserListNearbyDot that, once built, shows itself from the stored nearby-tab
 * flag and has no clear method.
 */
package com.lanlatix.weparty.module.userlist.data

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import kotlinx.coroutines.launch

private class NearbyDotTask : Dot(arrayListOf(), "UserListNearbyDot") {

    init {
        launch {
            show(NormalDot(HomeUserListLocalService.instance.showNearbyTabDot))
        }
    }

}

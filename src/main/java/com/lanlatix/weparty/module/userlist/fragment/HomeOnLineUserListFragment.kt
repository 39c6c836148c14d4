/*
 * Online tab of the home user list; unlike the Featured, Nearby and New tabs it turns lazy
 * initialization off.
 */
package com.lanlatix.weparty.module.userlist.fragment

import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType

class HomeOnLineUserListFragment : HomeBaseUserListFragment() {
    override var isLazyInit: Boolean = false
    override fun tabType(): HomeUserTabType {
        return HomeUserTabType.Online
    }
}

/*
 * Featured tab of the home user list, reusing the base list fragment with lazy initialization.
 */
package com.lanlatix.weparty.module.userlist.fragment

import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType

class HomeFeaturedUserListFragment : HomeBaseUserListFragment() {
    override val isLazyInit: Boolean = true

    override fun tabType(): HomeUserTabType {
        return HomeUserTabType.Featured
    }
}

/*
 * Pairs a tab's type and title with a builder that creates the tab's fragment when called.
 */
package com.lanlatix.weparty.module.userlist

import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType

data class HomeUserTab(val type: HomeUserTabType, val title: String, val fragmentBuilder: () -> BaseFragment)

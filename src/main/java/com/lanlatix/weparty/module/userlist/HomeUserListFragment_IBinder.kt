/*
 * Copies the "subTab" fragment argument into subTabKey, keeping the current value when the
 * argument or arguments are missing.
 */
package com.lanlatix.weparty.module.userlist

import com.lanlatix.frame.router.RouteBinder

class HomeUserListFragment_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val fragment = target as HomeUserListFragment
        fragment.subTabKey = fragment.arguments?.getString("subTab") ?: fragment.subTabKey
    }
}

/*
 * Builds one Tab per HomeTab. Each builder asks Router for the BaseFragment at a route and falls
 * back to an EmptyFragment when nothing resolves. The lookup runs only when fragmentBuilder is
 * invoked.
 */
@file:JvmName("HomeTabKt")

package com.lanlatix.weparty.ui.tab

import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.widget.EmptyFragment

val roomListTab = Tab(HomeTab.ROOM_LIST) {
    (Router.getRouteTarget<BaseFragment>("/room_list")) ?: EmptyFragment()
}

val meTab = Tab(HomeTab.ME) {
    (Router.getRouteTarget<BaseFragment>("/me")) ?: EmptyFragment()
}

val messageTab = Tab(HomeTab.MESSAGE) {
    (Router.getRouteTarget<BaseFragment>("/message/home")) ?: EmptyFragment()
}

val momentTab = Tab(HomeTab.MOMENT) {
    (Router.getRouteTarget<BaseFragment>("/moment/home")) ?: EmptyFragment()
}

val userListTab = Tab(HomeTab.USER_LIST) {
    (Router.getRouteTarget<BaseFragment>("/userList/home")) ?: EmptyFragment()
}

/**
 * The order here (user list, moment, room list, message, me) differs from the HomeTab numbers.
 */
val tabs: List<Tab> = listOf(userListTab, momentTab, roomListTab, messageTab, meTab)

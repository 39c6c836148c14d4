package com.lanlatix.weparty.module.message

/**
 * A home page that holds the message list as one of its own sub tabs: MainActivity asks it to show
 * that tab when an intent opens the message tab.
 */
interface MessageTabSwitcher {
    fun switchToMessageTab()
}

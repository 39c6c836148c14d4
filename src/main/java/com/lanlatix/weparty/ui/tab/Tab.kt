package com.lanlatix.weparty.ui.tab

import com.lanlatix.weparty.commonui.BaseFragment

/**
 * Equality also compares the builder lambda, so an equal Tab needs the same lambda object.
 */
data class Tab(val type: HomeTab, val fragmentBuilder: () -> BaseFragment) {
}

package com.lanlatix.weparty.update

import androidx.fragment.app.FragmentActivity

/** Checks the store for a newer app version and offers it on the given screen. */
interface UpdateChecker {
    fun checkUpdate(activity: FragmentActivity)
}

/*
 * Copies the "tab" and "subTab" intent extras into MainActivity, keeping the current values when
 * an extra is missing.
 */
package com.lanlatix.weparty

import com.lanlatix.frame.router.RouteBinder

class MainActivity_IBinder : RouteBinder {

    override fun bind(target: Any) {
        val activity = target as MainActivity
        activity.defaultTab = activity.intent?.getStringExtra("tab") ?: activity.defaultTab
        activity.defaultSubTab = activity.intent?.getStringExtra("subTab") ?: activity.defaultSubTab
    }
}

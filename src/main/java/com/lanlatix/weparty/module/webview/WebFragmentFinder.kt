/*
 * Looks up the "/web/fragment" route target and returns it only if it implements WebFragmentHost.
 */
package com.lanlatix.weparty.module.webview

import androidx.fragment.app.Fragment
import com.lanlatix.frame.router.Router

class WebFragmentFinder {

    fun findWebFragment(): WebFragmentHost? {
        // Null comes back when the router gives no target or the fragment lacks WebFragmentHost.
        val fragment = Router.getRouteTarget("/web/fragment") as Fragment?
        return fragment as? WebFragmentHost
    }
}

/*
 * Supplies a one-entry route map that points at this same class.
 */
package com.lanlatix.frame.router.demo

import com.lanlatix.frame.router.IRouterInit

class TestRouterInit : IRouterInit {
    override val routes: Map<String, Class<*>> = hashMapOf("" to TestRouterInit::class.java)
}

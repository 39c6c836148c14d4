// Route table of the account feature, which is not in this tree: its sign-in screens are the
// stand-in LoginActivity (stubs/com/lanlatix/weparty/account/login).
package com.lanlatix.frame.router

import com.lanlatix.weparty.account.login.LoginActivity

class RouterInit_module_account : IRouterInit {
    override val routes: Map<String, Class<*>> = hashMapOf(
        "/login" to LoginActivity::class.java,
        "/register" to LoginActivity::class.java,
    )
}

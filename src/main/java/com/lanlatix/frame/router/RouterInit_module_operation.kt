package com.lanlatix.frame.router

import com.lanlatix.weparty.operation.SignInRewardDialog

/** Route table of the operation module: the screens base code opens by route. */
class RouterInit_module_operation : IRouterInit {
    override val routes: Map<String, Class<*>> = hashMapOf(
        "/operation/sign_in_reward_dialog" to SignInRewardDialog::class.java,
    )
}

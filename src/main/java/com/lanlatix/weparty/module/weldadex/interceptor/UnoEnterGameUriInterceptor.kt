/*
 * Uno entry point that fixes the game to Game.UNO and forwards each outcome to optional lambdas.
 */
package com.lanlatix.weparty.module.weldadex.interceptor

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.zalvovo.data.Game
import app.route.builder.RouteBuilder

class UnoEnterGameUriInterceptor (
    request: RouteBuilder,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((BaseError) -> Unit)?
) : AbsEnterGameUriInterceptor(Game.UNO, request) {

    override fun handleSuccess() {
        // Either callback may be null, in which case that outcome is dropped.
        onSuccess?.invoke()
    }

    override fun handleError(error: BaseError) {
        onError?.invoke(error)
    }
}

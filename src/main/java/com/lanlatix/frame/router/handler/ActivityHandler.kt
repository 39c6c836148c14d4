/*
 * Ends a handler chain by launching the activity registered for the request's path, returning
 * without action when the request has no context or the path has no route class.
 */
package com.lanlatix.frame.router.handler

import android.app.Activity
import app.family.handler.ChainedRequestHandler
import app.route.builder.RouteBuilder
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouteBinder

class ActivityHandler : ChainedRequestHandler() {

    override fun bindRouter(binder: RouteBinder?) {}

    override fun onChainEnd(request: RouteBuilder) {
        val context = request.context ?: return
        val cls = Router.getRouteClass(request.path) ?: return
        val intent = request.intent
        // The default of -1 means no request code was supplied; any other value, such as 100, uses
        // startActivityForResult, which runs only when the context is an Activity.
        val requestCode = intent.getIntExtra("com.lanlatix.frame.router.request_code", -1)
        intent.setClass(context, cls)
        if (requestCode == -1) {
            context.startActivity(intent)
        } else {
            (context as? Activity)?.startActivityForResult(intent, requestCode)
        }
    }
}

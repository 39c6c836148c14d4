/*
 * Passes a route request through the interceptors registered for its path and then hands it to
 * onChainEnd. handleRequest saves the intent, binds the router and checks shouldHandle before it
 * dispatches anything. Each interceptor moves the chain forward by calling onEvent on the handler
 * it receives. If an interceptor never calls onEvent, the chain stops there.
 */
package app.family.handler

import android.content.Intent
import app.callback.ReqCallback
import app.route.builder.RouteBuilder
import com.lanlatix.frame.router.RouteBinder
import com.lanlatix.frame.router.Router
import kotlin.jvm.internal.Ref

abstract class ChainedRequestHandler {
    var intent: Intent? = null
    open fun bindRouter(binder: RouteBinder?) {
        binder?.bind(this)
    }

    fun handleRequest(request: RouteBuilder) {
        intent = request.intent
        bindRouter(Router.getBinder(request.path))
        if (!shouldHandle(request)) {
            return
        }
        // When the path has no interceptor, the array is empty, so onChainEnd runs at once.
        val links = Router.getInterceptor(request.path)?.getInterceptors() ?: arrayOf()
        // The handler captures this mutable counter. The first dispatch uses 0, and each onEvent
        // call moves it on to 1, 2 and so on.
        val index = Ref.IntRef()
        val action = object : ReqCallback.ActionHandler {
            override fun getEvent(): RouteBuilder = request

            override fun onStart() {
            }

            override fun onEvent(request: RouteBuilder) {
                proceed(links, index.element++, this)
            }
        }
        proceed(links, index.element++, action)
    }

    open fun shouldHandle(request: RouteBuilder): Boolean {
        return true
    }

    fun proceed(
        links: Array<ReqCallback>,
        index: Int,
        action: ReqCallback.ActionHandler
    ) {
        if (index < links.size) {
            links[index].dispatch(action)
        } else {
            onChainEnd(action.getEvent())
        }
    }

    abstract fun onChainEnd(request: RouteBuilder)
}

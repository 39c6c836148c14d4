/*
 * Callback contract where dispatch receives an ActionHandler that exposes onStart plus setting and
 * reading a RouteBuilder event.
 */
package app.callback

import app.route.builder.RouteBuilder

interface ReqCallback {
    fun dispatch(handler: ActionHandler)
    interface ActionHandler {
        fun onStart()
        fun onEvent(routeBuilder: RouteBuilder)
        fun getEvent(): RouteBuilder
    }
}

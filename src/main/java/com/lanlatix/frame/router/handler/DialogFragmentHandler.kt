/*
 * Ends a handler chain by building the dialog fragment registered for the request's path and
 * showing it, with the intent extras as its arguments; a failed construction or a missing
 * FragmentManager is logged and stops the request.
 */
package com.lanlatix.frame.router.handler

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.family.handler.ChainedRequestHandler
import app.route.builder.RouteBuilder
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouteBinder

class DialogFragmentHandler : ChainedRequestHandler() {

    override fun bindRouter(binder: RouteBinder?) {}

    override fun onChainEnd(request: RouteBuilder) {
        val cls = Router.getRouteClass(request.path) ?: return
        val fragment = try {
            // Needs a public no-argument constructor; a missing one, or a class that is not a
            // DialogFragment, throws and is caught below.
            cls.getConstructor().newInstance() as DialogFragment
        } catch (e: Exception) {
            Log.e("DialogFragmentHandler", "DialogFragment create is Fail. $cls")
            return
        }
        // A request made from a FragmentActivity without a FragmentManager (a deep link) shows on that activity.
        val fragmentManager = request.fragmentManager ?: (request.context as? FragmentActivity)?.supportFragmentManager
        if (fragmentManager == null) {
            Log.e("DialogFragmentHandler", "FragmentManager is Null,Cannot show $fragment")
            return
        }
        // Arguments are set before show so the fragment has them when it is created.
        fragment.arguments = request.intent.extras
        // The fragment's simple class name serves as the transaction tag.
        fragment.show(fragmentManager, fragment::class.simpleName)
    }
}

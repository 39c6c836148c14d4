/*
 * Works out which page a route starts from by matching the unwrapped activity's class name against
 * the classes registered for known routes. It reports that page label to the wallet module, then
 * passes the same event on down the chain. Call pages are split into audio and video by the
 * current call media type.
 */
package app.albedor

import app.callback.ReqCallback
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.ext.unwrapBaseActivity
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.wallet.WalletModule

class AlbeDorInterceptor : ReqCallback {
    override fun dispatch(chain: ReqCallback.ActionHandler) {
        val event = chain.getEvent()
        val activityClassName = (event.context?.unwrapBaseActivity())?.javaClass?.name
        // Page type of the activity the route is started from
        val pageType = when (activityClassName) {
            Router.getRouteClass("/main")?.name -> "main"
            Router.getRouteClass("/conversation")?.name -> "im_chat"
            Router.getRouteClass("/call")?.name -> {
                // media type 1 is an audio call
                if (CallModule.getMediaType() == 1) {
                    "call_audio"
                } else {
                    "call_video"
                }
            }
            Router.getRouteClass("/room")?.name -> "room"
            Router.getRouteClass("/web/full_screen")?.name -> "webview"
            else -> ""
        }
        // Reporting happens before forwarding, so a source is recorded for every dispatched event,
        // whether or not its page matched.
        WalletModule.reportSource(pageType)
        // Handing the event back to the chain lets routing continue; leaving this out would stop
        // the route here.
        chain.onEvent(event)
    }
}

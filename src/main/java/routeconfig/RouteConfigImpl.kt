package routeconfig

import com.lanlatix.frame.base.AppBase
import config.RouteConfig

/** The app's deeplink scheme and host, as the environment set on AppBase gives them. */
class RouteConfigImpl : RouteConfig {
    override val scheme: String
        get() = AppBase.deeplinkScheme

    override val host: String
        get() = AppBase.deeplinkHost
}

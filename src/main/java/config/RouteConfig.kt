package config

/** Scheme and host that [com.lanlatix.frame.router.Router] strips from and adds to paths. */
interface RouteConfig {
    val scheme: String
    val host: String
}

package loadersettings

/**
 * The web resource loader settings of the global config (GLOBAL_WEB_CONFIG); WebViewConfig only checks
 * that the entry parses.
 */
class LoaderSettings

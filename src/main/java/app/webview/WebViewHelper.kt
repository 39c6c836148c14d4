/*
 * Static entry points that take a WebViewHost; every function body is empty, so calls do nothing.
 */
package app.webview

/**
 * 空实现
 */
object WebViewHelper {

    @JvmStatic
    fun setBackEnabled(host: WebViewHost, enabled: Boolean) {}

    @JvmStatic
    fun dismissDialog(host: WebViewHost) {}

    @JvmStatic
    fun logMessage(host: WebViewHost, msg: String) {}

    @JvmStatic
    fun refresh(host: WebViewHost) {}
}

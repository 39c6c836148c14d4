/*
 * Bridges OkHttp cookies to the Android WebView CookieManager, so HTTP calls and web views share
 * one cookie store. Responses write name=value pairs into the manager, and requests read the
 * manager's cookie string for the url and parse it back into Cookie objects.
 */
package com.lanlatix.frame.network

import android.text.TextUtils
import android.webkit.CookieManager
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.stat.NetDnsStatEvent
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The type Web cookie jar.
 */
class WebCookieJar : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        AppBase.logger.d("tag_http_dns_cookies", "saveFromResponse, url: $url, cookies: ${cookies.map { it.name }}")
        // Only the name and value are stored; other cookie attributes are not passed to the
        // manager.
        cookies.forEach { cookie ->
            CookieManager.getInstance().setCookie(url.toString(), cookie.name + "=" + cookie.value)
        }
        // flush writes the cookies to persistent storage right away.
        CookieManager.getInstance().flush()
    }

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val cookies = mutableListOf<Cookie>()
        try {
            val cookieStr = CookieManager.getInstance().getCookie(url.toString())
            // A null or empty cookie string returns the empty list.
            if (TextUtils.isEmpty(cookieStr)) {
                AppBase.logger.d("tag_http_dns_cookies", "loadForRequest, url: $url cookies: ${cookies.map { it.name }}")
                return cookies
            }

            // The manager returns one string such as "a=1; b=2". Each piece is trimmed and parsed
            // against the url, and pieces that fail to parse are skipped.
            val split = cookieStr!!.split(";")
            for (cookie in split) {
                val tempCookie: Cookie = Cookie.parse(url, cookie.trim()) ?: continue
                cookies.add(tempCookie)
            }
        } catch (e: Throwable) {
            AppBase.logger.error("tag_http_dns_cookies", "loadForRequest, e: ${e.message}")
            val event = NetDnsStatEvent(NetDnsStatEvent.Action.LOAD_COOKIE)
            event.uri.set(url.toString())
            event.error.set(e.message)
            event.report()
        }
        AppBase.logger.d("tag_http_dns_cookies", "loadForRequest, url: $url cookies: ${cookies.map { it.name }}")
        return cookies
    }
}

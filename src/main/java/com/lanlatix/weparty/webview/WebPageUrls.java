package com.lanlatix.weparty.webview;

/**
 * The addresses a {@link WebViewHost} reports. Declared in Java so that a WebView subclass answers getUrl and
 * getOriginalUrl with WebView's own methods, while Kotlin callers read them as properties (host.url, host.loadUrl).
 */
public interface WebPageUrls {

    /** The url the host was last asked to load. */
    String getLoadUrl();

    String getOriginalUrl();

    String getUrl();
}

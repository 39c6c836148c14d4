// Stand-in for the payment web SDK's WebViewClient (com.talnero.easysdk is not served): the platform
// client's behaviour, plus the page performance report, which has no payment service to go to here.
package com.talnero.easysdk.web.view;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SPBaseWebViewClient extends WebViewClient {

    protected final Activity activity;
    protected final WebView webView;

    public SPBaseWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void onH5Performance(String performance) {
    }
}

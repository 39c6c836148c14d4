// Stand-in (com.talnero.easysdk is not served): what the payment SDK's web helper offers its clients,
// the page performance report it passes on to the WebViewClient.
package com.talnero.easysdk.web.view;

public interface Companion {
    void onH5Performance(String performance);
}

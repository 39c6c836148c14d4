// Stand-in for androidx.webkit.WebSettingsCompat (androidx.webkit is not served here): only the setting the app
// calls. The platform WebSettings has no payment-request switch, so the call is refused as the library refuses an
// unsupported feature.
package androidx.webkit;

import android.webkit.WebSettings;

public class WebSettingsCompat {

    private WebSettingsCompat() {
    }

    public static void setPaymentRequestEnabled(WebSettings settings, boolean enabled) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
    }
}

// Stand-in for androidx.webkit.WebViewFeature (androidx.webkit is not served here): answers from the platform
// WebView API of the running SDK; features only the WebView APK could add through androidx.webkit answer false.
package androidx.webkit;

import android.os.Build;

public class WebViewFeature {

    public static final String VISUAL_STATE_CALLBACK = "VISUAL_STATE_CALLBACK";
    public static final String PAYMENT_REQUEST = "PAYMENT_REQUEST";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        if (VISUAL_STATE_CALLBACK.equals(feature)) {
            // WebView.postVisualStateCallback is in the platform from API 23
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
        return false;
    }
}

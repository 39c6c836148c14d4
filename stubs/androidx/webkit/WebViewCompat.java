// Stand-in for androidx.webkit.WebViewCompat (androidx.webkit is not served here): postVisualStateCallback over the
// platform WebView.postVisualStateCallback (API 23+).
package androidx.webkit;

import android.webkit.WebView;

public class WebViewCompat {

    public interface VisualStateCallback {
        void onComplete(long requestId);
    }

    private WebViewCompat() {
    }

    /**
     * Below API 23 this stub throws, whereas the library can still post the callback through a
     * WebView APK that supports the feature.
     */
    public static void postVisualStateCallback(WebView webView, long requestId, VisualStateCallback callback) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        webView.postVisualStateCallback(requestId, new WebView.VisualStateCallback() {
            @Override
            public void onComplete(long id) {
                callback.onComplete(id);
            }
        });
    }
}

// Stand-in for the payment web SDK's WebView (com.talnero.easysdk is not served): a plain WebView that
// tells its click listener when an image is long-pressed. No payment service is behind it.
package com.talnero.easysdk.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SPWebView extends WebView {

    public interface WebClickListener {
        void onImageLongClick();
    }

    private WebClickListener webClickListener;

    public SPWebView(Context context) {
        super(context);
        init();
    }

    public SPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnLongClickListener(v -> {
            HitTestResult result = getHitTestResult();
            int type = result == null ? HitTestResult.UNKNOWN_TYPE : result.getType();
            if (webClickListener != null
                    && (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                webClickListener.onImageLongClick();
                return true;
            }
            return false;
        });
    }

    public WebClickListener getWebClickListener() {
        return webClickListener;
    }

    public void setWebClickListener(WebClickListener listener) {
        webClickListener = listener;
    }
}

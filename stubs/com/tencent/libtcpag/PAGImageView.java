// Stand-in for Tencent's PAG animation view (libtcpag is not served and its renderer is native).
// Only the members the app calls: with no renderer there is never a rendered frame.
package com.tencent.libtcpag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame on screen; null while nothing has been rendered. */
    public Bitmap currentImage() {
        return null;
    }
}

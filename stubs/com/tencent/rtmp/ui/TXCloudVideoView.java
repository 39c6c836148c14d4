// Stand-in for LiteAV's video view (TXCloudVideoView; served in the TRTC AAR, but the served view writes to
// LiteAV's native log as soon as it is attached, which doesn't load here). This copy takes the served class's
// place with the members the app calls: a plain FrameLayout the players are handed; nothing is drawn into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the view's surface; here only its children go. */
    public void onDestroy() {
        removeAllViews();
    }
}

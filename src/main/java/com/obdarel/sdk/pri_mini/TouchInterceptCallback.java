package com.obdarel.sdk.pri_mini;

import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;

public final class TouchInterceptCallback extends WindowCallbackWrapper {

    public final String windowTag;
    public final LifecycleCallbacks touchState;

    public TouchInterceptCallback(Window.Callback base, String windowTag, LifecycleCallbacks touchState) {
        super(base);
        this.windowTag = windowTag;
        this.touchState = touchState;
    }

    /**
     * While not stopped, every touch is recorded and posted as message 2 before anything else
     * happens.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        String fingerKey = windowTag;
        LifecycleCallbacks state = touchState;

        if (!state.stopped.get()) {
            Cache recordInfo = Cache.fromTouch(fingerKey, event);

            Message msg = state.handler.obtainMessage(2, recordInfo);
            msg.sendToTarget();

            // While blocking is on, the event is consumed here instead of being passed on
            if (TouchGuard.blockTouches.get() && recordInfo.action == 0) {
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }
}

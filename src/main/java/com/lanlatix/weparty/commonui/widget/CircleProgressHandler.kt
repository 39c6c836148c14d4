package com.lanlatix.weparty.commonui.widget

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class CircleProgressHandler(private val buttonView: CircleProgressButtonView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Message 1 starts a press. The outer radius grows by a third and the inner radius drops
        // to 70%, e.g. 30 becomes 39.9 and 20 becomes 14.
        if (msg.what == 1) {
            buttonView.onLongClickListener?.onPressStart()
            buttonView.animateRadii(
                buttonView.getOuterRadius(),
                buttonView.getOuterRadius() * 1.33f,
                buttonView.getInnerRadius(),
                buttonView.getInnerRadius() * 0.7f
            )
        }
    }
}

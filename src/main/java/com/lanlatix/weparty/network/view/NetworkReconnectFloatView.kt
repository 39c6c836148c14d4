package com.lanlatix.weparty.network.view

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.floatwindow.tip.NetworkDisconnectTip
import app.ui.binding.NetworkReconnectFloatBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseWindowFloatView

/**
 * The tip window at the top of the screen while the long connection is down; NetworkManager adds
 * it on disconnect, removes it on connect and reconnects when it is tapped.
 */
@SuppressLint("ViewConstructor")
class NetworkReconnectFloatView(tip: NetworkDisconnectTip) : BaseWindowFloatView(tip) {

    private val binding = NetworkReconnectFloatBinding.inflate(LayoutInflater.from(context))

    private val params = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        gravity = Gravity.TOP
    }

    init {
        binding.text.setText(R.string.common_net_error)
        setContentView(binding.root)
    }

    override fun getWindowParams(): WindowManager.LayoutParams = params
}

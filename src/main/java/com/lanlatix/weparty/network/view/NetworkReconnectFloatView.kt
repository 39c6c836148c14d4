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
 * The tip NetworkManager shows at the top of the screen while the socket is disconnected; a tap
 * on it reconnects (the click listener is NetworkManager's).
 */
@SuppressLint("ViewConstructor")
class NetworkReconnectFloatView(data: NetworkDisconnectTip) : BaseWindowFloatView(data) {

    private val windowParams = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        gravity = Gravity.TOP
    }

    override fun getWindowParams(): WindowManager.LayoutParams = windowParams

    override fun onCreate() {
        super.onCreate()
        val binding = NetworkReconnectFloatBinding.inflate(LayoutInflater.from(context))
        binding.text.setText(R.string.network_disconnect_tip)
        setContentView(binding.root)
    }
}

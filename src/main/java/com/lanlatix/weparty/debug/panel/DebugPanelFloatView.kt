/*
 * Shows a floating debug window that is either a small draggable button or an expanded panel of
 * text gathered from the registered providers. A long press on the button starts a drag that moves
 * the window by raw touch deltas, and a plain tap expands the panel. While the panel is open, a
 * main-thread runnable rebuilds its text every second, and the position icon cycles the panel
 * through top, center and bottom layouts. The single windowParams object is shared state: every
 * change edits it and then pushes it with updateViewLayout.
 */
package com.lanlatix.weparty.debug.panel

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.updateLayoutParams
import app.ui.binding.DebugPanelFloatBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseWindowFloatView

@SuppressLint("ViewConstructor")
class DebugPanelFloatView(data: FloatWindowData) : BaseWindowFloatView(data) {

    private lateinit var binding: DebugPanelFloatBinding
    private lateinit var gestureDetector: GestureDetector
    /**
     * Kept across hide and show, so reopening the panel uses the last chosen position, starting at
     * CENTER.
     */
    private var panelPosition = PanelPosition.CENTER
    private var panelShown = false

    /**
     * Button offsets captured when the panel opens and restored when it closes. A pair of (0, 0)
     * counts as unsaved, so a button dragged exactly to the origin returns to the default spot.
     */
    private var savedX = 0
    private var savedY = 0

    private val windowParams = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        format = PixelFormat.TRANSLUCENT
        // NOT_TOUCH_MODAL passes touches outside the window to windows behind it, NOT_FOCUSABLE
        // leaves key input with the app, and LAYOUT_NO_LIMITS lets a dragged button go past the
        // screen edges.
        flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        gravity = Gravity.START or Gravity.TOP
    }

    override fun getWindowParams(): WindowManager.LayoutParams = windowParams

    override fun onCreate() {
        super.onCreate()
        binding = DebugPanelFloatBinding.inflate(LayoutInflater.from(context))
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(binding.root)

        // 初始设置面板尺寸
        val params = binding.debugPanel.layoutParams
        // This is the initial size only; applyPanelLayout replaces it whenever the panel is shown.
        params.width = ScreenUtils.getScreenWidth() - 40.scaleIntPx()
        params.height = 200.scaleIntPx()
        binding.debugPanel.layoutParams = params
        // Starts in button mode. Because savedX and savedY are still 0, the button lands at (20,
        // 100) scaled px.
        setPanelVisible(false)

        setupGestures()

        binding.ivClose.setOnClickListener { setPanelVisible(false) }
        binding.ivPosition.setOnClickListener { cyclePanelPosition() }
    }

    private fun applyPanelLayout() {
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()

        // 根据面板位置更新面板尺寸、窗口重力和位置
        when (panelPosition) {
            // With TOP or BOTTOM gravity, y is measured from that edge. Both strips are 200 scaled
            // px tall and sit 60 scaled px in from their edge.
            PanelPosition.TOP -> {
                binding.debugPanel.updateLayoutParams {
                    this.width = width - 40.scaleIntPx()
                    this.height = 200.scaleIntPx()
                }
                windowParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                windowParams.x = 0
                windowParams.y = 60.scaleIntPx()
                // The icon's rotation shows the current position: -90 for top, 0 for center and
                // 180 for bottom.
                binding.ivPosition.rotation = -90f
            }
            PanelPosition.CENTER -> {
                binding.debugPanel.updateLayoutParams {
                    this.width = width - 40.scaleIntPx()
                    // For example, a 2000 px tall screen at scale 1 gives a 1920 px panel.
                    this.height = height - 80.scaleIntPx()
                }
                windowParams.gravity = Gravity.CENTER
                windowParams.x = 0
                windowParams.y = 0
                binding.ivPosition.rotation = 0f
            }
            PanelPosition.BOTTOM -> {
                binding.debugPanel.updateLayoutParams {
                    this.width = width - 40.scaleIntPx()
                    this.height = 200.scaleIntPx()
                }
                windowParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                windowParams.x = 0
                windowParams.y = 60.scaleIntPx()
                binding.ivPosition.rotation = 180f
            }
        }
        // 刷新窗口布局
        windowManager?.windowManager?.updateViewLayout(this, windowParams)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestures() {
        // This state lives in closures shared by the gesture listener and the touch listener
        // below.
        var dragging = false
        var touchX = 0f
        var touchY = 0f

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                dragging = true
                touchX = e.rawX
                touchY = e.rawY
                // A long press enters drag mode, anchors the drag at the raw press point and dims
                // the button.
                binding.debugButton.alpha = 0.6f
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap opens the panel only when no drag is in progress.
                if (!dragging) {
                    setPanelVisible(true)
                    return true
                }
                return false
            }
        })

        // Each event goes to the detector first so it can spot the long press and the tap.
        // Returning true consumes everything, so the button receives the whole gesture.
        binding.debugButton.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        // The delta is taken from the previous event. For example, moving rawX
                        // from 300 to 312 adds 12 to x. toInt truncates, so each move drops any
                        // sub-pixel part.
                        val dx = event.rawX - touchX
                        val dy = event.rawY - touchY
                        windowParams.x += dx.toInt()
                        windowParams.y += dy.toInt()
                        windowManager?.windowManager?.updateViewLayout(this@DebugPanelFloatView, windowParams)
                        touchX = event.rawX
                        touchY = event.rawY
                    }
                }
                // Lifting or cancelling ends the drag and restores full opacity.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        binding.debugButton.alpha = 1f
                        dragging = false
                    }
                }
            }
            true
        }
    }

    private fun cyclePanelPosition() {
        // The cycle runs TOP to CENTER to BOTTOM and back to TOP.
        panelPosition = when (panelPosition) {
            PanelPosition.TOP -> PanelPosition.CENTER
            PanelPosition.CENTER -> PanelPosition.BOTTOM
            PanelPosition.BOTTOM -> PanelPosition.TOP
        }
        applyPanelLayout()
    }

    private fun setPanelVisible(visible: Boolean) {
        panelShown = visible
        // The button offsets must be saved before applyPanelLayout overwrites x, y and gravity.
        if (visible) {
            // 保存按钮位置
            savedX = windowParams.x
            savedY = windowParams.y

            binding.debugButton.setGone()
            binding.debugPanel.setVisible()
            
            // 确保窗口大小适配内容
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            applyPanelLayout() // 先应用布局，里面会 windowManager.updateViewLayout
            
            // The first refresh runs on the next loop pass, and each run then reschedules itself
            // one second later.
            handler.post(refreshRunnable)
        } else {
            binding.debugButton.setVisible()
            binding.debugPanel.setGone()
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT

            windowParams.gravity = Gravity.START or Gravity.TOP
            // Without a saved offset, the button falls back to the default (20, 100) scaled px.
            if (savedX == 0 && savedY == 0) {
                windowParams.x = 20.scaleIntPx()
                windowParams.y = 100.scaleIntPx()
            } else {
                windowParams.x = savedX
                windowParams.y = savedY
            }

            // Removing the callback stops the refresh loop; a run already dequeued still exits
            // because panelShown is false.
            handler.removeCallbacks(refreshRunnable)
        }
        windowManager?.windowManager?.updateViewLayout(this, windowParams)
    }

    /**
     * The handler is bound to the main looper, so text updates run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = object : Runnable {
        override fun run() {
            if (!panelShown) return
            binding.tvDebugInfo.text = buildContent()
            handler.postDelayed(this, 1000)
        }
    }

    private fun buildContent(): String {
        val stringBuilder = StringBuilder()
        // Providers are re-queried on every refresh. Any provider with empty content is skipped,
        // and each other one adds a dashed title line, its content and a newline.
        val providers = DebugPanelManager.instance.getProviders()
        providers.forEach { provider ->
            val content = provider.buildContent()
            if (content.isNotEmpty()) {
                stringBuilder.append("-------------${provider.getTitle()}-----------------\n")
                stringBuilder.append(content)
                stringBuilder.append("\n")
            }
        }
        return stringBuilder.toString()
    }

    enum class PanelPosition {
        TOP, CENTER, BOTTOM
    }
}

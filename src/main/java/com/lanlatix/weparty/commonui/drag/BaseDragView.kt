/*
 * A draggable ConstraintLayout that can keep its position in SharedPreferences under a key and put
 * it back after layout. Setting availableArea starts the restore once the view is laid out.
 * restoreTask reads the stored "x_y" text on a background executor, and UiHandler on the main
 * looper then moves the view there, clamps it and shows it. resetDragState writes the current
 * position back through LocationSaver on the background executor, unless it equals the loaded one.
 */
package com.lanlatix.weparty.commonui.drag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.toIntOrDefault
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.commonui.ext.setVisible

/**
 * These are message codes for UiHandler. Background restore work posts them, and
 * requestFixLocation posts them too.
 */
private const val HANDLER_TYPE_RESTORE_LOCATION = 1

private const val HANDLER_TYPE_LOAD_SAVED_LOCATION = 2

private const val HANDLER_TYPE_FIX_LOCATION = 3

private const val FLOAT_VIEW_PREFERENCES = "pref_drag_view"

open class BaseDragView : ConstraintLayout, DragView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        isClickable = true
        // 如果需要重设位置，初始 invisible
        if (resetToLastLocationAfterLayout) {
            setInvisible()
        }
    }

    override fun getView(): View {
        return this
    }

    open fun getZIndex(): Int {
        return 0
    }

    override fun isLocked(): Boolean {
        return false
    }

    override fun isDragEnabled(): Boolean {
        return true
    }

    override fun isStickyToEdge(): Boolean {
        return false
    }

    override fun isFlingEnabled(): Boolean {
        return false
    }

    // 是否需要重设位置
    open var resetToLastLocationAfterLayout = false

    // 保存位置的 key
    private var dragLocationKey: String? = null

    open fun setDragLocationKey(key: String) {
        dragLocationKey = key
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseFloatView)
        resetToLastLocationAfterLayout =
            typedArray.getBoolean(R.styleable.BaseFloatView_reset_to_last_location, resetToLastLocationAfterLayout)
        // The key from XML may be null, and setDragLocationKey can set it later. Without a key, no
        // position is read or written.
        dragLocationKey = typedArray.getString(R.styleable.BaseFloatView_last_location_sp_key)
        typedArray.recycle()
    }

    override var availableArea: Rect = Rect()
        set(value) {
            field = value
            // 需要恢复上次位置并且 view 状态已经 layout 好
            if (resetToLastLocationAfterLayout) {
                // The restore runs at once only after a finished layout. Otherwise a one-shot
                // listener removes itself on the next layout and restores then, so width and
                // height are known when clamping.
                if (isLaidOut && !isLayoutRequested) {
                    requestRestore()
                } else {
                    addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            requestRestore()
                        }
                    })
                }
            }
        }

    override fun onDrag(dx: Float, dy: Float, curEvent: MotionEvent): Boolean {
        if (ScreenUtils.isLargeLayout()) {
            translationX += dx
        } else {
            x += dx
        }
        y += dy
        return true
    }

    open override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    open fun setLocation(x: Int, y: Int) {
        this.setX(x.toFloat())
        this.setY(y.toFloat())
    }

    /**
     * Clamps the view: the left edge stops at 0, and the right and bottom edges stop at
     * availableArea.right and availableArea.bottom. The top is left as is. For example, width 100
     * at x 950 with right 1000 overflows by 50, so x becomes 900. The right check runs after the
     * left one and wins if both apply.
     */
    fun fixLocation(point: Point? = null) {
        point?.let {
            // A stored x is the absolute x written by LocationSaver, on large layouts too.
            setLocation(it.x, it.y)
        }
        var fixedX = x
        var fixedY = y
        if (x < 0) {
            fixedX = 0f
        }
        // 右边溢出
        val overflowRight: Float = ((x + width) - availableArea.right)
        if (overflowRight > 0) {
            fixedX = (x - overflowRight)
        }
        // 底部溢出
        val overflowBottom: Float = ((y + height) - availableArea.bottom)
        if (overflowBottom > 0) {
            fixedY = (y - overflowBottom).toInt().toFloat()
        }
        if (fixedX != x || fixedY != y) {
            setLocation(fixedX.toInt(), fixedY.toInt())
        }
    }

    fun requestFixLocation() {
        // Posting through the main-looper handler runs the fix on the main thread, after any
        // messages already queued.
        uiHandler.sendMessage(Message.obtain(uiHandler, HANDLER_TYPE_FIX_LOCATION))
    }

    private val uiHandler: UiHandler by lazy { UiHandler(this, Looper.getMainLooper()) }

    private class UiHandler(val view: BaseDragView, looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HANDLER_TYPE_LOAD_SAVED_LOCATION -> {
                    // arg1 and arg2 carry the saved x and y, and the view is clamped before it
                    // becomes visible.
                    view.fixLocation(Point(msg.arg1, msg.arg2))
                    view.setVisible()
                }
                HANDLER_TYPE_RESTORE_LOCATION -> {
                    view.setVisible()
                }
                HANDLER_TYPE_FIX_LOCATION -> {
                    view.fixLocation()
                }
            }
        }
    }

    // 读取保存的位置，有效时切回主线程恢复
    private val restoreTask = Runnable {
        // This runs on the background executor. For "120_340", x is 120 and y is 340. "abc" has no
        // second part, so y is null, savedX and savedY go back to -1, and no load message is sent.
        val key = dragLocationKey ?: return@Runnable
        val sp = AppUtil.getAppContext().getSharedPreferences(FLOAT_VIEW_PREFERENCES, Context.MODE_PRIVATE)
            ?: return@Runnable
        val locationStr = sp.getString(key, "")
        if (locationStr.isNullOrEmpty()) return@Runnable
        val item = locationStr.split("_")
        val x = item.getOrNull(0)?.toIntOrDefault(-1)
        val y = item.getOrNull(1)?.toIntOrDefault(-1)
        if (x == null || x == -1 || y == null || y == -1) {
            savedX = -1
            savedY = -1
        } else {
            savedX = x
            savedY = y
            // The RESTORE_LOCATION message that requestRestore sends afterwards still makes the
            // view visible when nothing is loaded.
            uiHandler.sendMessage(Message.obtain(uiHandler, HANDLER_TYPE_LOAD_SAVED_LOCATION, x, y))
        }
    }

    /**
     * A single shared saver. Each resetDragState overwrites pendingX and pendingY before queuing
     * run, so a run uses the latest values set. It writes the same "x_y" form that restoreTask
     * splits.
     */
    private inner class LocationSaver : Runnable {
        var pendingX = 0
        var pendingY = 0

        override fun run() {
            val key = dragLocationKey ?: return
            val sp = AppUtil.getAppContext().getSharedPreferences(FLOAT_VIEW_PREFERENCES, Context.MODE_PRIVATE)
                ?: return
            val editor = sp.edit()
            editor.putString(key, "${pendingX}_$pendingY")
            editor.apply()
        }

        fun setPendingLocation(x: Int, y: Int) {
            this.pendingX = x
            this.pendingY = y
        }
    }

    private val saveTask = LocationSaver()

    override fun resetDragState() {
        if (dragLocationKey == null) {
            return
        }
        // Coordinates are truncated, so 120.7 becomes 120, matching the integers in the saved
        // text.
        val x = x.toInt()
        val y = y.toInt()
        // savedX and savedY hold the location read at restore and are not updated by saving. Only
        // a drop back onto that loaded spot skips the write.
        if (x == savedX && y == savedY) {
            return
        }
        saveTask.setPendingLocation(x.toInt(), y.toInt())
        Dispatcher.backgroundExecutor().execute { saveTask.run() }
    }

    private fun requestRestore() {
        if (dragLocationKey == null) {
            uiHandler.sendMessage(Message.obtain(uiHandler, HANDLER_TYPE_RESTORE_LOCATION))
            return
        }
        // The restore message is sent after restoreTask on the same thread, so any
        // LOAD_SAVED_LOCATION it posted is handled first and the view is placed before it shows.
        // Without a key, the view only becomes visible and is not moved.
        Dispatcher.backgroundExecutor().execute {
            restoreTask.run()
            uiHandler.sendMessage(Message.obtain(uiHandler, HANDLER_TYPE_RESTORE_LOCATION))
        }
    }

    /**
     * A value of -1 means no loaded location. restoreTask writes these on the background thread,
     * and resetDragState reads them.
     */
    private var savedX = -1
    private var savedY = -1

    companion object
}

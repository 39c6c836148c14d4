package com.lanlatix.weparty.commonui.widget.slide

import android.view.MotionEvent

/**
 * Callbacks for touch events, drag-state changes and slide progress with its direction.
 */
interface SlideListener {

    /**
     * 触摸监听
     * @param event   事件
     */
    fun onTouch(event: MotionEvent)

    /**
     * 是否为拖拽状态
     * @param isDragging   是否为拖拽状态
     */
    fun onDraggingChanged(isDragging: Boolean)

    /**
     * 滑动，实时滑动的百分比
     * @param percent   滑动百分比
     */
    fun onSlide(percent: Float, direction: Slide.SlideDirection)
}

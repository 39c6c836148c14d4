/*
 * Stores the arguments for one call to PeldeFenView.playCustomizedUserView so that call can run
 * later as a Runnable; every run forwards the same stored values.
 */
package com.lanlatix.weparty.module.entereffect.effect

import kotlin.jvm.internal.Ref

class PeldeFenRunnable(
    view: PeldeFenView,
    startX: Float?,
    startY: Float?,
    duration: Long?,
    delay: Long,
    finished: Ref.BooleanRef
) : Runnable {
    private val view: PeldeFenView
    private val startX: Float?
    private val startY: Float?
    private val duration: Long?
    private val delay: Long
    /**
     * Ref.BooleanRef is a mutable holder, so the creator of this runnable and the view share one
     * flag object.
     */
    private val finished: Ref.BooleanRef

    init {
        this.view = view
        this.startX = startX
        this.startY = startY
        this.duration = duration
        this.delay = delay
        this.finished = finished
    }

    override fun run() {
        view.playCustomizedUserView(startX, startY, duration, delay, finished)
    }
}

/*
 * Declares callbacks for a countdown's periodic ticks and its final finish.
 */
package com.lanlatix.weparty.module.profile.view

/**
 * 倒数监听
 */
interface CountdownListener {

    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}

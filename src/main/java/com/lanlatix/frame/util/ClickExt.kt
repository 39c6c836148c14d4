package com.lanlatix.frame.util

import android.view.View

/*
 * The names callers give the throttled click of ClickDebounceUtil: a click within the interval
 * after the last one that ran is dropped.
 */

fun View.throttledClick(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.throttleClickListener(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.setClickListener(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.debounceClick(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.setDebounceClickListener(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.setOnDebounceClickListener(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.onClick(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

fun View.click(intervalMs: Long = 200, action: (view: View) -> Unit) = setThrottledClickListener(intervalMs, action)

/** Runs the action once clicks pause for the delay. */
fun View.setDelayedClick(delay: Long = 200, action: (view: View) -> Unit) = setDelayedClickListener(delay, action)

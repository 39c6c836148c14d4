package com.lanlatix.frame.ext

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

fun ViewTreeObserver.addGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) =
    addOnGlobalLayoutListener(listener)

/** Does nothing once the observer is no longer alive. */
fun ViewTreeObserver.removeGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    if (isAlive) removeOnGlobalLayoutListener(listener)
}

fun ViewTreeObserver.attachPreDrawListener(listener: ViewTreeObserver.OnPreDrawListener) =
    addOnPreDrawListener(listener)

fun ViewTreeObserver.detachPreDrawListener(listener: ViewTreeObserver.OnPreDrawListener) {
    if (isAlive) removeOnPreDrawListener(listener)
}

fun Fragment.getViewLifecycleScopeIfInitialized(): LifecycleCoroutineScope? = viewLifecycleScopeIfInitialized

/**
 * Waits for a view's layout: [observeGlobalLayout] adds a listener to the view's tree observer,
 * [dismiss] takes it off again (once; later calls do nothing).
 */
class GuideShower(private val view: View) {

    private var remove: ((ViewTreeObserver) -> Unit)? = null

    fun observeGlobalLayout(add: (ViewTreeObserver) -> Unit, remove: (ViewTreeObserver) -> Unit) {
        this.remove = remove
        add(view.viewTreeObserver)
    }

    fun dismiss() {
        val remove = remove ?: return
        this.remove = null
        remove(view.viewTreeObserver)
    }
}

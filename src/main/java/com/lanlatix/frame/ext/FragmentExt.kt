/*
 * Fragment helpers that test whether the fragment and its view lifecycle can be used, and that run
 * coroutines in the view lifecycle only once it exists.
 */
package com.lanlatix.frame.ext

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Fragment.isViewBindingValid(): Boolean {
    // This check runs first, so viewLifecycleOwner is only read while a view is attached.
    if (!isFragmentUsable()) {
        return false
    }
    var isValid = false
    // viewLifecycleOwner throws IllegalStateException when there is no view, so the error is
    // logged and false is returned.
    try {
        isValid = viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
    } catch (e: Exception) {
        Log.e("Fragment", "isViewBindingValid return false, for ${e.message}")
    }
    return isValid
}

val Fragment.viewLifecycleScopeIfInitialized: LifecycleCoroutineScope?
    get() {
        // Reading the LiveData value gives null instead of an exception when no view lifecycle
        // exists.
        val owner = viewLifecycleOwnerLiveData.value ?: return null
        val lifecycle = owner.lifecycle ?: return null
        return if (
            this.view != null &&
                lifecycle?.currentState?.isAtLeast(Lifecycle.State.INITIALIZED) == true
        ) {
            owner.lifecycleScope
        } else {
            null
        }
    }

fun Fragment.launchIfViewLifecycleInitialized(block: suspend CoroutineScope.() -> Unit) {
    val owner = viewLifecycleOwnerLiveData.value ?: return
    val lifecycle = owner.lifecycle
    // The coroutine belongs to the view lifecycle, so it is cancelled when the view is destroyed.
    // The state is checked again once the coroutine runs.
    lifecycle.coroutineScope.launch {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            block()
        }
    }
}

// 检测Fragment是否可用, 即未被销毁
fun Fragment.isFragmentUsable(): Boolean = isAdded && view != null && !isDetached && context != null

/*
 * A ConstraintLayout for a float window that is its own LifecycleOwner and ViewModelStoreOwner, so
 * lifecycle-aware code and ViewModels can be scoped to the floating view instead of an Activity.
 * The lifecycle is driven by hand: the host calls onCreate, onStart, onResume, onPause, onStop and
 * destroy, each forwarding its event to the LifecycleRegistry, and overrides must call super. A
 * window manager injected through setupWindowManager is what removeSelf uses to take the view off
 * screen.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.floatview.AbstractFloatWindowManager

/**
 * Created with the application context, so the view holds no Activity of its own.
 */
abstract class BaseFloatView<DATA: FloatWindowItem>(baseFloatData: DATA) : ConstraintLayout(AppUtil.getAppContext()), LifecycleOwner, ViewModelStoreOwner {

    /**
     * 悬浮窗数据
     */
    var baseFloatData: DATA = baseFloatData

    // lifecycle
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    // view model store
    override val viewModelStore: ViewModelStore = ViewModelStore()

    init {
        // handleLifecycleEvent jumps to the state the event implies, and the registry walks
        // observers through any intermediate events, so onResume straight after this still brings
        // them through CREATED and STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    open fun onInitView() {

    }

    open fun onAttachActivity(activity: Activity) {
    }

    open fun onReady() {
    }

    @CallSuper
    open fun onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @CallSuper
    open fun onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @CallSuper
    open fun onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @CallSuper
    open fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @CallSuper
    open fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * 销毁
     */
    @CallSuper
    open fun destroy() {
        // ON_DESTROY is sent before the store is cleared, so observers still see live ViewModels;
        // clear then calls onCleared on each ViewModel.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewModelStore.clear()
    }

    /**
     * 设置 content view
     */
    fun setContentView(view: View, params: LayoutParams? = null) {
        // addView throws if the view already has a parent, so it is detached first. The default
        // params give full width, wrapped height, and constraints to all four parent edges.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        addView(view, params ?: LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.startToStart = LayoutParams.PARENT_ID
            it.endToEnd = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
        })
    }

    /**
     * Stays null until setupWindowManager is called. While null, removeSelf and the drag view's
     * layout updates do nothing.
     */
    var windowManager: AbstractFloatWindowManager? = null

    fun setupWindowManager(windowManager: AbstractFloatWindowManager) {
        this.windowManager = windowManager
    }

    /**
     * 自行销毁
     */
    open fun removeSelf(reason: String) {
        // The callback runs after the removal request and runs even when no window manager was
        // set.
        windowManager?.removeView(this, reason)
        onSelfRemovedCallback?.invoke()
    }

    var onSelfRemovedCallback: (() -> Unit)? = null
}

/*
 * Keeps one container's controller attached only while the holder is attached and the view is
 * visible. onAttach, onDetach and onVisibilityChange update those two flags, then call
 * attachOrDetachController, which picks attachController or detachController. Both of those check
 * isControllerAttached first, so repeated calls reach the controller only once. The controller
 * setter swaps controllers in the same detached state and restores the previous attach state
 * afterwards.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import com.lanlatix.frame.base.AppBase

internal class SvgaDraweeHolder(
    private val svgaContainer: SvgaDrawableTarget
) {
    var controller: SvgaDraweeController? = null
        set(newDraweeController) {
            if (AppBase.instance.isDebug) {
                AppBase.instance.logger.d(TAG, "set controller(view:${svgaContainer.hashCode()}), $newDraweeController")
            }
            // The order is detach old, swap, attach new, so the old controller gets onDetach
            // before the new one gets onAttach. If nothing was attached, neither call happens.
            val wasAttached = isControllerAttached
            if (wasAttached) {
                detachController()
            }
            // Only clearing to null releases the old controller's container; replacing it with
            // another controller does not.
            if (newDraweeController == null) {
                // detach 时，需要释放容器
                field?.releaseContainer()
            }
            // 设置新的 controller
            field = newDraweeController
            if (wasAttached) {
                attachController()
            }
        }

    /**
     * Stays true even while controller is null. Setting a controller later while this is true
     * detaches nothing, then calls onAttach on the new one.
     */
    private var isControllerAttached = false
    /**
     * holder 是否已 attach
     */
    private var isHolderAttached = false
    /**
     * View可见性
     */
    private var isVisible = true
    /**
     * 是否根据View可见性变化 attach/detach controller，View隐藏时 detach
     */
    var visibilityTracking = SVGAManager.isVisibilityTrackingDefault()

    /**
     * Does nothing; the context is ignored.
     */
    fun bindContext(context: Context?) {}

    fun onAttach() {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d(TAG, "onAttach(${svgaContainer.hashCode()})")
        }
        isHolderAttached = true
        attachOrDetachController()
    }

    fun onDetach() {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d(TAG, "onDetach(${svgaContainer.hashCode()})")
        }
        isHolderAttached = false
        attachOrDetachController()
    }

    fun attachController() {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d(TAG, "attachController(${svgaContainer.hashCode()})")
        }
        if (isControllerAttached) {
            return
        }
        isControllerAttached = true
        controller?.onAttach(svgaContainer)
    }

    fun detachController() {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d(TAG, "detachController(${svgaContainer.hashCode()})")
        }
        if (!isControllerAttached) {
            return
        }
        isControllerAttached = false
        controller?.onDetach()
    }

    fun onVisibilityChange(newVisibility: Boolean) {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d(TAG, "onVisibilityChange(${svgaContainer.hashCode()}), visible:$newVisibility")
        }
        // Ignored while tracking is off, and a repeat of the current value is dropped, so no
        // redundant attach or detach runs.
        if (visibilityTracking && isVisible != newVisibility) {
            isVisible = newVisibility
            attachOrDetachController()
        }
    }

    fun attachOrDetachController() {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d(
                TAG,
                "attachOrDetachController(${svgaContainer.hashCode()}), mIsHolderAttached:$isHolderAttached, mIsVisible:$isVisible"
            )
        }
        // For example, holder attached but isVisible false leads to detach; a later
        // onVisibilityChange(true) then attaches.
        if (isHolderAttached && isVisible) {
            attachController()
        } else {
            detachController()
        }
    }

    /**
     * 设置是否根据View可见性变化 attach/detach controller
     * * [visibilityTracking] 监听是否启用
     * * [visibleWhenDisabled] 启用监听时的初始显示状态
     */
    fun setVisibilityTracking(visibilityTracking: Boolean, visibleWhenDisabled: Boolean) {
        if (this.visibilityTracking != visibilityTracking) {
            this.visibilityTracking  = visibilityTracking
            // 禁用监听时恢复为可见，启用时使用传入的状态
            isVisible = !visibilityTracking || visibleWhenDisabled
            attachOrDetachController()
        }
    }

    companion object {
        private const val TAG = "[SVGA]_drawee_holder"
    }
}

/*
 * Lazily creates layer views inside baseView, keeping them in the child order set by layersDefine.
 * addViewWhenReady hands work to baseView.postSafely, which calls safeAddView; that checks
 * isValid() and then calls getOrCreateView. getOrCreateView reuses a view found by id, or builds
 * one from viewFactory and inserts it where computeInsertPosition says, calling onViewAdded only
 * for new views. addAfter then runs in either case, and any exception is logged and reported.
 */
package com.lanlatix.weparty.commonui.layout

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import app.im.log.Logger
import com.lanlatix.frame.ext.isFragmentUsable
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.ext.postSafely

class DynamicLayers<VG: ViewGroup, LP: ViewGroup.LayoutParams>(
    lifecycleOwner: LifecycleOwner,
    private val baseView: VG,
    @IdRes private val layersDefine: IntArray,
    private val viewFactory: DynamicLayerViewFactory<LP>,
) : ViewComponent(lifecycleOwner) {

    private fun <T: View> findViewOrNull(@IdRes id: Int): T? {
        // The check runs before the NO_ID test, so even NO_ID throws IllegalStateException when
        // isValid() is false.
        check(isValid()) { "Current lifecycleOwner is invalid" }
        return if (id == View.NO_ID) {
            null
        } else {
            baseView.findViewById<T?>(id)
        }
    }

    /**
     * Maps each layer id to its position in layersDefine; getLayerIndex fills it lazily.
     */
    private val layerIndexes = SparseIntArray()

    // Inserts after the nearest existing lower layer, otherwise before the nearest existing upper layer.
    private fun computeInsertPosition(@IdRes id: Int): Int {
        // Neighbours are probed alternately at growing distance, lower first, so the nearest
        // existing layer decides, and the lower one wins a tie. Example with [A, B, C], inserting
        // B: A at child 0 gives 1; with A absent and C at child 2 it gives 2; with neither it
        // gives -1. An unlisted id has index -1, so only layers from A upward are probed.
        val index = getLayerIndex(id)
        var leftOffset = 1
        var rightOffset = 1

        var leftPosition = -1
        var rightPosition = -1

        while (
            index - leftOffset >= 0
            || index + rightOffset < layersDefine.size
        ) {

            if (index - leftOffset >= 0) {
                val left = baseView.findViewById<View>(layersDefine[index - leftOffset])
                if (left != null) {
                    leftPosition = baseView.indexOfChild(left)
                    break
                } else {
                    leftOffset++
                }
            }

            if (index + rightOffset < layersDefine.size) {
                val right = baseView.findViewById<View>(layersDefine[index + rightOffset])
                if (right != null) {
                    rightPosition = baseView.indexOfChild(right)
                    leftPosition = -1
                    break
                } else {
                    rightOffset++
                }
            }
        }

        // -1 makes ViewGroup.addView append the view at the end.
        return if (leftPosition != -1) {
            leftPosition + 1
        } else if (rightPosition != -1) {
            rightPosition
        } else {
            -1
        }
    }

    private fun getLayerIndex(@IdRes id:Int): Int {
        // Fills on first use. With duplicate ids, the later index wins; an empty layersDefine
        // leaves the map empty, so this check repeats on each call.
        if (layerIndexes.size() == 0) {
            layersDefine.forEachIndexed { i, v ->
                layerIndexes.put(v, i)
            }
        }
        // Returns -1 for ids not listed in layersDefine.
        return layerIndexes.get(id, -1)
    }

    private fun <V: View> safeAddView(
        @IdRes id: Int,
        addAfter: (view: V) -> Unit,
        onViewAdded: (V) -> Unit
    ) {
        // When isValid() is false, this only logs and adds nothing.
        if (!isValid()) {
            Logger.d("tag_dynamic_layout", "safeAddView return, for $lifecycleOwner is invalid")
            return
        }
        // Exceptions from the factory, from addView or from addAfter are all caught here and do
        // not reach the caller.
        try {
            val view = getOrCreateView<V>(id) {
                onViewAdded(it)
            }
            addAfter(view)
        } catch (e: Exception) {
            reportError(id, "getViewInner", e)
            Logger.e("tag_dynamic_layout", "getViewInner fail, for ${e.message}", e)
        }
    }

    /**
     * Builds a diagnostic string of baseView and host state, logs it, and sends it with the
     * exception message as an ADD_VIEW event.
     */
    fun reportError(@IdRes id: Int, method: String, e: Exception) {
        val msg = "$method, id:${baseView.resources.getResourceName(id)}, " +
                "baseView.isAttachedToWindow: ${baseView.isAttachedToWindow}, " +
                "baseView.parent: ${baseView.parent}, " +
                "isValid: ${isValid()}, " +
                "isAttached: ${fragment?.isAdded ?: (activity != null)}, " +
                "isFinished: ${activity?.isFinishing}, " +
                "fragment.isUIValid: ${fragment?.isFragmentUsable()}, " +
                "fragment.isViewBindingValid: ${fragment?.isViewBindingValid()}"

        Logger.e("tag_dynamic_layout", msg, e)
        DynamicLayerEvent(DynamicLayerEvent.Action.ADD_VIEW).apply {
            error.withValue(e.message)
            message.withValue(msg)
            reportNow()
        }
    }

    fun <V: View> addViewWhenReady(
        @IdRes id: Int,
        onViewAdded: (V) -> Unit,
        addAfter: (view: V) -> Unit,
    ) {
        baseView.postSafely {
            safeAddView(id, addAfter, onViewAdded)
        }
    }

    fun <V: View> getOrCreateView(@IdRes id: Int, onViewAdded: (V) -> Unit): V {
        // An existing view with this id is returned as is, without calling onViewAdded.
        return findViewOrNull(id) ?: run {
            val view = viewFactory.createView<V>(
                id,
                baseView.context
            ).also { view ->
                view.id = id
                baseView.addView(view, computeInsertPosition(id), viewFactory.createLayoutParams(id, baseView.context))
            }
            // Runs once the view is already a child of baseView.
            onViewAdded(view)
            view
        }
    }

}

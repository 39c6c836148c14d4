/*
 * A FrameLayout that adds or strips ViewBorderDrawable layers on the backgrounds of its own view
 * tree on every layout pass, depending on DebugSwitch.isEnabled(). Adding wraps the current
 * background and a new ViewBorderDrawable in a LayerDrawable. Removal rebuilds that LayerDrawable
 * without any border layers.
 */
package com.lanlatix.frame.debug.layoutborder

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.raltador.RaltaDorTag
import debugkit.DebugSwitch
import debugkit.ViewBorderDrawable
import com.lanlatix.frame.debug.R

class ViewBorderFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        id = R.id.kit_view_border_id
    }

    fun addBorderDrawable(view: View) {
        // A TextureView keeps its background unchanged.
        if (view is TextureView) {
            return
        }
        val background = view.background
        // Only the layers of the top-level LayerDrawable are scanned. A border already among them
        // stops another from being stacked on each layout pass.
        if (background is LayerDrawable) {
            val layers = background.numberOfLayers
            for (i in 0 until layers) {
                if (background.getDrawable(i) is ViewBorderDrawable) {
                    // has border drawable added already
                    return
                }
            }
        }
        // The old background becomes the bottom layer, and the border is drawn over it.
        val drawableArray = arrayOf<Drawable?>(background, ViewBorderDrawable(view))
        val layerDrawable = LayerDrawable(drawableArray)
        try {
            view.background = layerDrawable
        } catch (e: UnsupportedOperationException) {
            // Ignore views that do not support setting a background.
        }
    }

    fun removeBorderDrawable(view: View) {
        val background = view.background ?: return
        if (background !is LayerDrawable) {
            return
        }
        val drawables = ArrayList<Drawable>()
        for (i in 0 until background.numberOfLayers) {
            val layerDrawable = background.getDrawable(i)
            if (layerDrawable !is ViewBorderDrawable) {
                drawables.add(layerDrawable)
            }
        }
        // A new background is set only if a border layer was dropped. For example, three layers
        // with one border leave two, while a LayerDrawable without border layers stays as it is.
        if (drawables.size < background.numberOfLayers) {
            view.background = LayerDrawable(drawables.toTypedArray())
        }
    }

    fun addBordersRecursive(view: View) {
        addBorderDrawable(view)
        // RaltaDorTag groups get a border but are not descended into. Only ViewGroup children
        // recurse, so leaf views never get one.
        if (view is ViewGroup && view !is RaltaDorTag) {
            val childCount = view.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = view.getChildAt(i)
                    if (child is ViewGroup) {
                        addBordersRecursive(child)
                    }
                }
            }
        }
    }

    fun removeBordersRecursive(view: View) {
        removeBorderDrawable(view)
        // Removal visits every child, leaves and RaltaDorTag subtrees included, so it clears more
        // than adding ever set.
        if (view is ViewGroup) {
            val childCount = view.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = view.getChildAt(i)
                    removeBordersRecursive(child)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs after the children have been laid out, so a change to the switch shows on the
        // next layout pass.
        if (DebugSwitch.isEnabled()) {
            addBordersRecursive(this)
        } else {
            removeBordersRecursive(this)
        }
    }
}

/*
 * Keeps up to capacity released NetworkImageViews for reuse and hands them back oldest first.
 */
package com.lanlatix.weparty.module.gift.effect

import android.view.ViewGroup
import android.widget.ImageView
import com.lanlatix.frame.image.view.NetworkImageView

class NetworkImageViewPool(
    private val capacity: Int
) {
    private val views = mutableListOf<NetworkImageView>()

    fun recycle(view: NetworkImageView) {
        // The image is cleared even when the view is then dropped because the pool is full.
        view.setImageUrl(null)
        if (views.size < capacity) {
            views += view
        }
    }

    /**
     * parent only supplies the context; the view is never attached to it, and new views use
     * FIT_XY.
     */
    fun obtain(parent: ViewGroup): NetworkImageView = if (views.isEmpty()) {
        NetworkImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
    } else {
        views.removeAt(0)
    }
}

/*
 * Receives a Fresco decode result and passes its caller a standalone bitmap of the first frame of
 * an animated image, rendered through RouletteView.toBitmap.
 */
package com.lanlatix.weparty.commonui.widget.roulette

import android.graphics.Bitmap
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import app.reference.target.ReferenceTarget
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.common.references.CloseableReference

class GifFrameSubscriber(
    private val callback: (Bitmap?) -> Unit, private val view: RouletteView
) : BaseDataSubscriber<CloseableReference<ReferenceTarget>>() {
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<ReferenceTarget>>) {
    }

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<ReferenceTarget>>) {
        // Intermediate results from progressive loading are skipped; only the finished result is
        // used.
        if (!dataSource.isFinished) return
        // use closes the reference after the block, which is fine because toBitmap draws into a
        // new bitmap.
        dataSource.result?.use { result ->
            val animatedTarget = result.get()
            if (animatedTarget is CloseableAnimatedImage) {
                val firstFrame = animatedTarget.image?.getFrame(0)
                val frameBitmap = firstFrame?.let { view.toBitmap(it) }
                // Runs only for animated results, with null when the image or its frame 0 is null.
                callback(frameBitmap)
            }
        }
    }
}

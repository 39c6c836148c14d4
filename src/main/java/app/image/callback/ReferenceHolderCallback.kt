/*
 * Callback that receives a CloseableReference to a decoded Fresco image, or a cancel notice; both
 * methods default to doing nothing.
 */
package app.image.callback

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage

interface ReferenceHolderCallback {
    fun onReference(reference: CloseableReference<CloseableImage>) {}
    fun onCancel() {}
}

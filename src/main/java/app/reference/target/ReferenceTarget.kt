package app.reference.target

import com.facebook.imagepipeline.image.CloseableImage

/** A decoded image the image pipeline hands out by reference: Fresco's CloseableImage. */
typealias ReferenceTarget = CloseableImage

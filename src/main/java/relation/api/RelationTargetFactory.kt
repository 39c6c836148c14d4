/*
 * Contract for producing a ReferenceTarget, or null, from an encoded image, a module ID, quality
 * info and decode options.
 */
package relation.api

import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.EncodedImage
import app.reference.target.ReferenceTarget
import com.facebook.imagepipeline.image.QualityInfo

interface RelationTargetFactory {
    fun createRelationTarget(source: EncodedImage, moduleId: Int, targetKey: QualityInfo, data: ImageDecodeOptions): ReferenceTarget?
}

/*
 * Builds a fresh ImageListener.ImageLoadInfo by copying the given attribution maps, size, pivot,
 * URL and flags onto it. A null size or pivot skips its fields, so they keep the instance's
 * defaults.
 */
package common.attribution

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri

import image.fresco.ImageListener

object AttributionFactory {
    @JvmStatic
    fun create(
        componentAttribution: Map<String, Any?>,
        shortcutAttribution: Map<String, Any?>,
        clickAttribution: Map<String, Any>?,
        exposureAttribution: Map<String, Any>?,
        originSize: Rect?,
        url: String?,
        pivot: PointF?,
        extras: Map<String, Any>?,
        watermarks: Any?,
        considerFrame: Boolean,
        img: Uri?,
    ): ImageListener.ImageLoadInfo {
        return ImageListener.ImageLoadInfo().apply {
            // Width and height come from the Rect bounds, e.g. Rect(10, 20, 110, 70) gives width
            // 100 and height 50.
            originSize?.let {
                this.width = it.width()
                this.height = it.height()
            }
            this.url = url
            pivot?.let {
                this.x = it.x
                this.y = it.y
            }
            // Watermarks go into the tag and considerFrame into the enabled flag.
            this.tag = watermarks
            this.enabled = considerFrame
            this.imageUri = img
            this.clickAttribution = clickAttribution
            this.extras = extras
            this.shortcutAttribution = shortcutAttribution
            this.componentAttribution = componentAttribution
            this.exposureAttribution = exposureAttribution
        }
    }
}

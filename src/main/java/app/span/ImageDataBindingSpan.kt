/*
 * Draws an image from a serialized uri over a range whose plain text is "[image]", sized from an
 * optional width and height. Equality and hash cover uri, width and height.
 */
package app.span

import android.text.Spannable
import android.text.Spanned
import com.lanlatix.frame.ext.applySpan
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.google.gson.annotations.SerializedName

class ImageDataBindingSpan protected constructor() : DataBindingSpan(null) {

    @SerializedName("width")
    private var width: Int? = null

    @SerializedName("height")
    private var height: Int? = null

    @SerializedName("uri")
    private var uri: String? = null

    override val plainText: CharSequence
        get() = "[image]"

    override fun apply(spannable: Spannable, start: Int, end: Int) {
        // With no uri, nothing is attached and the range keeps showing the "[image]" text.
        if (uri.isNullOrEmpty()) return
        // A missing width or height defaults to 12 before scaleIntPx, so an image with neither
        // dimension starts at 12 by 12 before scaling.
        val imageSpan = ImageSpanBuilder.Builder(uri)
            .setSize((width ?: 12).scaleIntPx, (height ?: 12).scaleIntPx)
            .build()
        spannable.applySpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun toString(): String = "ImageDataBindingSpan(uri=$uri, width=$width, height=$height)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDataBindingSpan) return false
        if (uri != other.uri) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri?.hashCode() ?: 0
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }
}
